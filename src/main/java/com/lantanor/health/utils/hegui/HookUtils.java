/*
 * Uses reflection to swap two system service handles in the running process for dynamic proxies,
 * which static flags switch on and off. hookPMS replaces the package manager object held by
 * ActivityThread and by the given Context's PackageManager with a proxy that answers zero-flag
 * getPackageInfo queries for this app from one cached PackageInfo. hookClipboard places a wrapped
 * clipboard binder in ServiceManager's cache; its interface proxy hides clipboard content and
 * drops writes. The enable flags are read on every proxied call, so they can be changed before or
 * after the hooks are installed.
 */
package com.lantanor.health.utils.hegui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.lantanor.health.utils.LOG;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * 通过反射 hook PMS 与剪切板服务：缓存本APP的PackageInfo，并可屏蔽对剪切板的访问
 */
public class HookUtils {

    /**
     * Read by the PMS proxy on every call; while false, the proxy forwards everything unchanged,
     * getPackageInfo included.
     */
    private static boolean enableHookPMS = false;

    /**
     * 开启PMS的hook
     */
    public static void enableHookPMS(boolean enable) {
        enableHookPMS = enable;
    }

    /**
     * Filled by the first intercepted getPackageInfo call and never cleared here, so later
     * intercepted calls get that same object. Because the field is public, a value set from
     * outside is returned without any query to the system.
     */
    public static PackageInfo CACHE_PACKAGE_INFO;

    /**
     * PMS hook
     */
    public static void hookPMS(Context context) {
        try {
            // 1. 获取反射所需要的类、字段、方法
            // 反射所需的字段 sPackageManager 和 currentActivityThread() 均为 hidden 的
            @SuppressLint("PrivateApi")
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread")
                    .invoke(null);
            Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);

            // 2. 给系统的sPackageManager字段设置代理，使得调用 PackageManager#getPackageInfo 得到的是缓存的PackageInfo对象；
            // 获取到原始的sPackageManager
            Object basePms = sPackageManagerField.get(activityThread);
            // 构建代理PMS
            @SuppressLint("PrivateApi")
            Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            // The proxy forwards to the object read just above, so a second call to hookPMS would
            // wrap the existing proxy rather than the real service.
            Object pmsProxy = Proxy.newProxyInstance(iPackageManagerClass.getClassLoader(),
                    new Class[]{iPackageManagerClass},
                    new PmsHookBinderInvocationHandler(basePms));
            // 替换为代理后的PMS
            sPackageManagerField.set(activityThread, pmsProxy);

            // 3. 给 context#packageManager 的 mPM属性替换为代理对象
            @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
            PackageManager packageManager = context.getPackageManager();
            // The Context's PackageManager keeps its own reference in mPM, so changing only the
            // ActivityThread field would leave calls made through this context unaffected.
            Field mPmField = packageManager.getClass().getDeclaredField("mPM");
            mPmField.setAccessible(true);
            mPmField.set(packageManager, pmsProxy);
        } catch (Exception e) {
            // A reflection failure, such as a missing hidden field, is only printed, and any
            // replacement made before it stays in place.
            e.printStackTrace();
        }
    }

    private static boolean enableHookClipboard = false;

    public static void enableHookClipboard(boolean enable) {
        enableHookClipboard = enable;
    }

    public static void hookClipboard() {

        try {
            // 获取 ServiceManager的 getService()方法
            Method getService = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService", String.class);
            getService.setAccessible(true);
            // 获取剪切板管理的服务的IBinder
            final Object rawBinder = getService.invoke(null, Context.CLIPBOARD_SERVICE);

            // 获取原始的IClipboard接口对象
            Class<?> iClipboardStubCls = Class.forName("android.content.IClipboard$Stub");
            Method asInterfaceMethod = iClipboardStubCls.getDeclaredMethod("asInterface", IBinder.class);
            Object rawClipboard = asInterfaceMethod.invoke(null, rawBinder);
            // 给上面的IClipboard创建一个代理，开启hook时拦截剪切板的读写方法
            final Object clipboardProxy = Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class[] {Class.forName("android.content.IClipboard")}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // While enabled, hasPrimaryClip returns false and the two getters and
                    // setPrimaryClip return null without reaching the service; every other method,
                    // and every method while disabled, falls through to the real clipboard.
                    if (enableHookClipboard && "hasPrimaryClip".equals(method.getName())) {
                        LOG.INSTANCE.d("HookUtils", "BinderHook#hookClipboard: hasPrimaryClip");
                        return false;
                    } else if (enableHookClipboard && "getPrimaryClip".equals(method.getName())) {
                        LOG.INSTANCE.d("HookUtils", "BinderHook#hookClipboard: getPrimaryClip");
                        return null;
                    } else if (enableHookClipboard && "getPrimaryClipDescription".equals(method.getName())) {
                        LOG.INSTANCE.d("HookUtils", "BinderHook#hookClipboard: getPrimaryClipDescription");
                        return null;
                    } else if (enableHookClipboard && "setPrimaryClip".equals(method.getName())) {
                        LOG.INSTANCE.d("HookUtils", "BinderHook#hookClipboard: getPrimaryClip");
                        return null;
                    }

                    return method.invoke(rawClipboard, args);
                }
            });

            // 拦截IBinder的queryLocalInterface方法，返回新创建的代理对象
            Object binderProxy = Proxy.newProxyInstance(
                    IBinder.class.getClassLoader(),
                    new Class[] {IBinder.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // An AIDL asInterface call first tries queryLocalInterface and uses a
                            // non-null result directly, so returning the proxy here sends callers
                            // to the filtering interface, while other binder calls go to the real
                            // binder.
                            if ("queryLocalInterface".equals(method.getName())) {
                                return clipboardProxy;
                            }
                            return method.invoke(rawBinder, args);
                        }
                    });

            Class<?> serviceManagerCls = Class.forName("android.os.ServiceManager");
            Field cacheField = serviceManagerCls.getDeclaredField("sCache");
            cacheField.setAccessible(true);
            Map<String, IBinder> servicesCache = (Map<String, IBinder>) cacheField.get(null);
            // Only lookups that read sCache after this put see the wrapped binder; an object that
            // fetched the clipboard binder earlier keeps the one it got.
            servicesCache.put(Context.CLIPBOARD_SERVICE, (IBinder) binderProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * PMS的hook监听函数
     */
    static class PmsHookBinderInvocationHandler implements InvocationHandler {
        /**
         * 保存系统的sPackageManager对象
         */
        private Object base;

        /**
         * APP的包名
         */
        private String appPkgName = "com.lantanor.health";

        public PmsHookBinderInvocationHandler(Object base) {
            this.base = base;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // 对 getPackageInfo()方法进行 hook，本APP包名且flags为0时返回缓存的PackageInfo
                if (enableHookPMS && "getPackageInfo".equals(method.getName())) {
                    // Arguments are read by position: the package name, then the flags as an int.
                    // If the second argument is not an Integer, the cast throws, the exception is
                    // caught below, and the call is forwarded unchanged.
                    String pkgName = (String) args[0];
                    int flag = (int) args[1];
                    // Only a zero-flag query for this package is served from the cache; a query
                    // with flags 64, for example, still goes to the system every time.
                    if (flag == 0 && appPkgName.equals(pkgName)) {
                        if (CACHE_PACKAGE_INFO == null) {
                            // The first matching call queries the real service once and stores the
                            // result; a null result leaves the cache empty, so the next matching
                            // call queries again.
                            CACHE_PACKAGE_INFO = (PackageInfo) method.invoke(base, args);
                        }
                        LOG.INSTANCE.d("HookUtils", "hookPMS...");
                        return CACHE_PACKAGE_INFO;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached by every call not served from the cache, including after a caught failure
            // inside the try; in that case the real service may be called a second time.
            return method.invoke(base, args);
        }
    }
}
