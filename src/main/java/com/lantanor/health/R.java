package com.lantanor.health;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099681;
        public static int purple_200 = 2131100387;
        public static int purple_500 = 2131100388;
        public static int purple_700 = 2131100389;
        public static int teal_200 = 2131100402;
        public static int teal_700 = 2131100403;
        public static int white = 2131100408;
        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230944;
        public static int ic_launcher_foreground = 2131230945;
        private drawable() {}
    }

    public static final class mipmap {
        public static int bottom_index3 = 2131689472;
        public static int duoer_icon_back_black = 2131689473;
        public static int duoer_item_arr_right = 2131689474;
        public static int duoer_me_clear_trace = 2131689475;
        public static int duoer_me_notify = 2131689476;
        public static int duoer_me_personal = 2131689477;
        public static int duoer_me_power = 2131689478;
        public static int duoer_me_privacy = 2131689479;
        public static int duoer_me_reject = 2131689480;
        public static int duoer_me_setting = 2131689481;
        public static int duoer_me_third_list = 2131689482;
        public static int ic_launcher = 2131689483;
        public static int ic_launcher_round = 2131689484;
        public static int icon_ai_jk_bg = 2131689485;
        public static int icon_back_home = 2131689486;
        public static int icon_home_bottom_1 = 2131689487;
        public static int icon_home_bottom_2 = 2131689488;
        public static int icon_home_default = 2131689489;
        public static int icon_home_hospital = 2131689490;
        public static int icon_home_top_1 = 2131689491;
        public static int icon_home_top_2 = 2131689492;
        public static int icon_home_top_3 = 2131689493;
        public static int icon_home_top_4 = 2131689494;
        public static int icon_index_1 = 2131689495;
        public static int icon_index_1_sel = 2131689496;
        public static int icon_index_2 = 2131689497;
        public static int icon_index_2_sel = 2131689498;
        public static int icon_index_4 = 2131689499;
        public static int icon_index_4_sel = 2131689500;
        public static int icon_index_5 = 2131689501;
        public static int icon_index_5_sel = 2131689502;
        public static int icon_index_bg = 2131689503;
        public static int icon_me_add = 2131689504;
        public static int icon_me_ai = 2131689505;
        public static int icon_me_avatar_boy = 2131689506;
        public static int icon_me_avatar_father = 2131689507;
        public static int icon_me_avatar_girl = 2131689508;
        public static int icon_me_avatar_husband = 2131689509;
        public static int icon_me_avatar_mother = 2131689510;
        public static int icon_me_avatar_wife = 2131689511;
        public static int icon_me_background = 2131689512;
        public static int icon_me_edit = 2131689513;
        public static int icon_me_file = 2131689514;
        public static int icon_me_tab1_1 = 2131689515;
        public static int icon_me_tab1_1_sel = 2131689516;
        public static int icon_me_tab1_2 = 2131689517;
        public static int icon_me_tab1_2_sel = 2131689518;
        public static int icon_me_tab1_3 = 2131689519;
        public static int icon_me_tab1_3_sel = 2131689520;
        public static int icon_me_tab1_4 = 2131689521;
        public static int icon_me_tab1_4_sel = 2131689522;
        public static int icon_me_tab1_5 = 2131689523;
        public static int icon_me_tab1_5_sel = 2131689524;
        public static int icon_me_tab2_1 = 2131689525;
        public static int icon_me_tab2_1_sel = 2131689526;
        public static int icon_me_tab2_2 = 2131689527;
        public static int icon_me_tab2_2_sel = 2131689528;
        public static int icon_me_tab2_3 = 2131689529;
        public static int icon_me_tab2_3_sel = 2131689530;
        public static int icon_me_title = 2131689531;
        public static int icon_menu = 2131689532;
        public static int icon_menu_title_bg = 2131689533;
        public static int icon_setting = 2131689534;
        public static int icon_vip = 2131689535;
        public static int icon_web_top_jkda = 2131689536;
        public static int icon_web_top_jksc = 2131689537;
        public static int icon_web_top_jkzs = 2131689538;
        public static int icon_white_back = 2131689556;
        public static int icon_yanjing = 2131689539;
        public static int icon_zzy = 2131689540;
        public static int icon_zzy_text = 2131689541;
        public static int loading = 2131689555;
        public static int logo = 2131689542;
        public static int logo_ava = 2131689543;
        public static int sd_ic_1 = 2131689544;
        public static int sd_ic_2 = 2131689545;
        public static int sd_ic_3 = 2131689546;
        public static int sd_ic_4 = 2131689547;
        public static int sd_top_left_btn = 2131689548;
        public static int sd_top_right_btn = 2131689549;
        public static int splash_des_1 = 2131689550;
        public static int splash_des_2 = 2131689551;
        public static int splash_img = 2131689552;
        public static int splash_index_icon = 2131689553;
        public static int splash_logo = 2131689554;
        private mipmap() {}
    }

    public static final class string {
        public static int app = 2131886108;
        public static int app_name = 2131886109;
        private string() {}
    }

    public static final class style {
        public static int Theme_QsDoctor = 2131952281;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;
        private xml() {}
    }
}
