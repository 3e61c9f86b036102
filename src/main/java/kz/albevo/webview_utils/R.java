package kz.albevo.webview_utils;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static int wvw_type = 0x7f040629;
    }

    public static final class id {

        private id() {
        }

        public static int wvw_default = 0x7f0a0ad6;
        public static int wvw_nested_scroll = 0x7f0a0ad7;
    }

    public static final class layout {

        private layout() {
        }

        public static int torvilio_nested_scroll_web_view = 0x7f0d013b;
        public static int torvilio_web_view = 0x7f0d013c;
    }

    public static final class string {

        private string() {
        }

        public static int web_view_wrapper_error_close = 0x7f13064d;
        public static int web_view_wrapper_error_title = 0x7f13064e;
    }

    public static final class styleable {

        private styleable() {
        }

        public static int[] WebViewWrapper = {0x7f040629};
        public static int WebViewWrapper_wvw_type = 0;
    }
}
