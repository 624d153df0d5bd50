package ir.telvevo;

public final class R {

    public static final class color {
        public static int splash_screen_bg = 2131099753;
        private color() {
        }
    }

    public static final class drawable {
        public static int brush_hero = 2131230800;
        public static int chat_doodle_dark = 2131230811;
        public static int chat_doodle_light = 2131230812;
        public static int ic_emoji_sticker = 2131230923;
        public static int ic_launcher = 2131230924;
        public static int ic_map_pin_red = 2131230925;
        public static int ic_my_location_dot = 2131230930;
        public static int ic_status_disconnected = 2131230931;
        public static int ic_status_transparent = 2131230932;
        public static int ic_walkie_round = 2131230933;
        public static int ic_walkie_talkie = 2131230934;
        public static int splash_blank = 2131230963;
        public static int splash_icon = 2131230964;
        public static int walkie_modal_avatar = 2131230969;
        public static int walkie_widget_bg = 2131230970;
        private drawable() {
        }
    }

    public static final class id {
        public static int walkie_widget_hint = 2131362108;
        public static int walkie_widget_name = 2131362109;
        public static int walkie_widget_root = 2131362110;
        private id() {
        }
    }

    public static final class layout {
        public static int widget_walkie = 2131558464;
        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        private mipmap() {
        }
    }

    public static final class string {
        public static int apply = 2131820545;
        public static int app_name = 2131820576;
        public static int call_translate_title = 2131820546;
        public static int cancel = 2131820547;
        public static int gcm_defaultSenderId = 2131820701;
        public static int geo_link_label = 2131820705;
        public static int google_api_key = 2131820706;
        public static int google_app_id = 2131820707;
        public static int google_crash_reporting_api_key = 2131820708;
        public static int google_storage_bucket = 2131820709;
        public static int project_id = 2131820794;
        private string() {
        }
    }

    public static final class style {
        public static int Theme_TelveVo = 2131886387;
        public static int Theme_TelveVo_BrushAlarm = 2131886388;
        public static int Theme_TelveVo_Splash = 2131886389;
        public static int Theme_TelveVo_WalkieConfig = 2131886390;
        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132017153;
        public static int shared_file_paths = 2132017154;
        public static int walkie_widget_info = 2132017155;
        private xml() {
        }
    }

    private R() {
    }
}
