package kz.albevo.authentication.api;

public final class R {
    private R() { }

    public static final class drawable {
        public static int ic_trash = 0x7f080916;

        private drawable() { }
    }

    public static final class string {
        public static int error_authorize_again = 0x7f1301da;
        public static int error_no_connection = 0x7f1301e2;
        public static int error_resource_is_not_found = 0x7f1301ee;
        public static int error_server_request_error = 0x7f1301f6;
        public static int error_title = 0x7f1301fd;
        public static int error_try_again = 0x7f1301fe;
        public static int error_unknown = 0x7f130201;

        private string() { }
    }

    public static final class style {
        public static int DefaultTransparentDialogStyle = 0x7f1401b0;
        public static int DefaultTransparentDialogTheme = 0x7f1401b1;

        private style() { }
    }
}
