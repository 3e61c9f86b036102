package kz.albevo.push;

public final class R {
    private R() {
    }

    public static final class plurals {
        public static int status_bar_notification_inbox_style_content_title_fmt = 2131820557;

        private plurals() {
        }
    }

    public static final class string {
        public static int critical_channel_name = 2131952006;
        public static int file_upload_channel_name = 2131952152;
        public static int general_channel_name = 2131952590;
        public static int marketing_channel_name = 2131952903;
        public static int messages_channel_name = 2131952930;
        public static int messages_sync_channel_name = 2131952931;
        public static int profile_channel_name = 2131953121;

        private string() {
        }
    }
}
