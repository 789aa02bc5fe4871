/*
 * Hilt module in the singleton component that builds the app-wide object graph: the App instance
 * and context, one Moshi, one OkHttpClient, five qualified Retrofit instances, the app initializer
 * and a global view model. Moshi and AppInitializer feed the OkHttpClient, and the client plus
 * Moshi feed every Retrofit, whose base URL passes through baseUrl so one system property can
 * point all five at a single server. GlobalVm is built last from the initializer, App and
 * UserRepo. Every provider is @Singleton, so Hilt builds each object once and hands the same
 * instance to every consumer.
 */
package com.lantanor.health.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lantanor.health.App
import com.lantanor.health.GlobalVm
import com.lantanor.health.GlobalVmFactory
import com.lantanor.health.base.AppInitializer
import com.lantanor.health.base.AppInitializerImpl
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.ApiAiApp
import com.lantanor.health.repo.remote.ApiCenter
import com.lantanor.health.repo.remote.ApiHealth
import com.lantanor.health.repo.remote.ApiMed
import com.lantanor.health.repo.remote.ApiMedQs
import com.lantanor.health.repo.remote.RetrofitAiApp
import com.lantanor.health.repo.remote.RetrofitCenter
import com.lantanor.health.repo.remote.RetrofitHealth
import com.lantanor.health.repo.remote.RetrofitMed
import com.lantanor.health.repo.remote.RetrofitMedQs
import com.lantanor.health.repo.remote.interceptor.AuthInterceptor
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * 应用 DI 模块
 * - @Module @InstallIn 标记模块安装在应用级别
 * - object Provider: 承载使用 @Provides 注解的方法。注入依赖关系总是 @Singleton
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The setting "health.api.url" (a system property, e.g. http://127.0.0.1:8800) sends every API host
     * to that one server; unset, each host keeps its own address.
     */
    private fun baseUrl(host: String): String = System.getProperty("health.api.url") ?: host

    // 提供全局的 app 对象, 也就是 Application
    @Provides
    @Singleton
    fun providesApp(
        @ApplicationContext context: Context
    ): App {
        // The cast throws ClassCastException if the running Application is not an App, so App must
        // be the application class.
        return context as App
    }

    // 提供全局的上下文
    @Provides
    @Singleton
    fun providesAppContext(
        @ApplicationContext context: Context
    ): Context {
        // Same cast as providesApp, but the result is exposed as plain Context, so an injected
        // Context is the App instance itself and the cast only checks its type.
        return context as App
    }

    /**
     * One client is shared by all five Retrofit instances, so these timeouts and interceptors
     * apply to every API host; changing them here changes every service at once.
     */
    @Provides
    @Singleton
    fun provideHttpClient(
        appInitializer: AppInitializer,
        moshi: Moshi,
    ): OkHttpClient {

        // Application interceptors run in the order they are added, so AuthInterceptor comes first
        // and the optional logging interceptor sees the request after any changes AuthInterceptor
        // made; when createLoggingInterceptor returns null, the chain holds only the auth
        // interceptor.
        return OkHttpClient.Builder()
            // 连接超时
            .connectTimeout(30, TimeUnit.SECONDS)
            // 读取超时
            .readTimeout(60, TimeUnit.SECONDS)
            // 写入超时
            .writeTimeout(30, TimeUnit.SECONDS)
            // 添加认证拦截器
            .addInterceptor(AuthInterceptor(moshi))
            // 存在日志拦截器时添加
            .also { builder ->
                appInitializer.createLoggingInterceptor()?.let { builder.addInterceptor(it) }
            }
            .build()
    }

    /**
     * 提供 Moshi 全局实例
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        // No adapters or factories are added, and because this instance is shared by
        // AuthInterceptor and every Retrofit converter, JSON is read and written the same way on
        // every path.
        return Moshi.Builder()
            .build()
    }

    // AI 服务 Retrofit 实例
    @Provides
    @Singleton
    @RetrofitAiApp
    fun provideAiAppRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(ApiAiApp.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient)
        .build()

    // 健康服务 Retrofit 实例
    @Provides
    @Singleton
    @RetrofitHealth
    fun provideHealthRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(ApiHealth.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient)
        .build()

    // 药物 Retrofit 实例
    @Provides
    @Singleton
    @RetrofitMed
    fun provideMedRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(ApiMed.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient)
        .build()

    // 药物 Qs Retrofit 实例
    @Provides
    @Singleton
    @RetrofitMedQs
    fun provideMedQsRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(ApiMedQs.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient)
        .build()

    // 中心服务 Retrofit 实例
    @Provides
    @Singleton
    @RetrofitCenter
    fun provideCenterRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(ApiCenter.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient)
        .build()

    /**
     * 应用初始化器
     */
    @Provides
    @Singleton
    fun provideAppInitializer(application: Application): AppInitializer {
        // As a singleton, this one initializer is shared by the HTTP client (for its logging
        // interceptor) and by GlobalVm.
        return AppInitializerImpl(application)
    }

    // 提供全局 vm
    @Provides
    @Singleton
    fun provideGlobalVm(
        appInitializer: AppInitializer,
        app: App,
        userRepo: UserRepo
    ): GlobalVm {
        // The view model is stored in App's ViewModelStore, so App must be a ViewModelStoreOwner;
        // GlobalVmFactory runs only when the store has no GlobalVm yet, and later lookups of
        // GlobalVm::class.java on the same owner return the stored instance.
        return ViewModelProvider(
            app,
            GlobalVmFactory(
                app = app,
                initializer = appInitializer,
                userRepo = userRepo
            )
        )[GlobalVm::class.java]
    }
}
