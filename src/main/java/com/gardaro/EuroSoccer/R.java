package com.gardaro.EuroSoccer;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 2131099822;

        private color() {}
    }

    public static final class drawable {
        public static int btn_love_off_hover = 2131230906;
        public static int btn_love_off_normal = 2131230907;
        public static int btn_love_on_hover = 2131230909;
        public static int btn_love_on_normal = 2131230910;
        public static int splash = 2131231298;
        public static int splash_trans = 2131231299;

        private drawable() {}
    }

    public static final class id {
        public static int frameLayout1 = 2131362092;
        public static int imageView1 = 2131362164;
        public static int progressBar1 = 2131362335;
        public static int settingOrderLeagueList = 2131362399;
        public static int settingOrderLeagueNavigator = 2131362400;
        public static int settingOrderLeagueTitle = 2131362401;
        public static int splash_wrap = 2131362426;

        private id() {}
    }

    public static final class layout {
        public static int setting_order_league = 2131558580;
        public static int splash = 2131558585;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class string {
        public static int AD_TYPE_GAME_BOTTOM = 2131820544;
        public static int AD_TYPE_HOME_TOP = 2131820545;
        public static int AD_TYPE_NONE = 2131820546;
        public static int NOTICE_URL = 2131820547;
        public static int UPDATE_URL = 2131820548;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820620;
        public static int default_web_client_id = 2131820664;
        public static int facebook_app_id = 2131820677;
        public static int facebook_client_token = 2131820678;
        public static int firebase_database_url = 2131820684;
        public static int ga_trackingId = 2131820686;
        public static int gcm_defaultSenderId = 2131820687;
        public static int google_api_key = 2131820688;
        public static int google_app_id = 2131820689;
        public static int google_crash_reporting_api_key = 2131820690;
        public static int google_storage_bucket = 2131820691;
        public static int kakao_app_key = 2131820695;
        public static int kakao_scheme = 2131820696;
        public static int kakaolink_host = 2131820698;
        public static int kakaolink_template_id = 2131820699;
        public static int project_id = 2131820794;

        private string() {}
    }

    public static final class style {
        public static int Theme_App_Launch = 2131886588;

        private style() {}
    }
}
