package kz.albevo.custom_snack_bar;

public final class R {
    private R() { }

    public static final class color {
        public static int green_snack_bar = 0x7f06015e;
        public static int green_snack_bar_action = 0x7f06015f;
        public static int green_snack_bar_count_down_progress = 0x7f060160;
        public static int green_snack_bar_description = 0x7f060161;
        public static int green_snack_bar_title = 0x7f060162;
        public static int grey_snack_bar = 0x7f06016a;
        public static int grey_snack_bar_action = 0x7f06016b;
        public static int grey_snack_bar_count_down_progress = 0x7f06016c;
        public static int grey_snack_bar_description = 0x7f06016d;
        public static int grey_snack_bar_title = 0x7f06016e;
        public static int red_snack_bar = 0x7f06045a;
        public static int red_snack_bar_action = 0x7f06045b;
        public static int red_snack_bar_count_down_progress = 0x7f06045c;
        public static int red_snack_bar_description = 0x7f06045d;
        public static int red_snack_bar_title = 0x7f06045e;
        public static int white_snack_bar = 0x7f0604a1;
        public static int white_snack_bar_action = 0x7f0604a2;
        public static int white_snack_bar_count_down_progress = 0x7f0604a3;
        public static int white_snack_bar_description = 0x7f0604a4;
        public static int white_snack_bar_title = 0x7f0604a5;

        private color() { }
    }

    public static final class dimen {
        public static int snack_bar_count_down_progress_view_size = 0x7f070659;
        public static int snack_bar_image_view_size = 0x7f07065a;

        private dimen() { }
    }

    public static final class drawable {
        public static int bg_grey_snack_bar_count_down_progress_view = 0x7f080502;
        public static int bg_red_snack_bar_count_down_progress_view = 0x7f080561;
        public static int bg_white_snack_bar_count_down_progress_view = 0x7f080596;
        public static int ic_snack_bar_white_warning = 0x7f0808e5;
        public static int ic_success_green_plug = 0x7f0808f7;
        public static int ic_success_white_plugin = 0x7f0808fa;

        private drawable() { }
    }

    public static final class id {
        public static int layout_custom_snack_bar_action_button = 0x7f0a0650;
        public static int layout_custom_snack_bar_counting_progress_bar = 0x7f0a0651;
        public static int layout_custom_snack_bar_description_text_view = 0x7f0a0652;
        public static int layout_custom_snack_bar_frame_layout = 0x7f0a0653;
        public static int layout_custom_snack_bar_image_view = 0x7f0a0654;
        public static int layout_custom_snack_bar_root_card_view = 0x7f0a0655;
        public static int layout_custom_snack_bar_text_container = 0x7f0a0656;
        public static int layout_custom_snack_bar_title_text_view = 0x7f0a0657;

        private id() { }
    }

    public static final class layout {
        public static int layout_custom_snack_bar = 0x7f0d0187;
        public static int layout_custom_snack_bar_view = 0x7f0d0188;
        public static int layout_new_custom_snack_bar_view = 0x7f0d01ff;

        private layout() { }
    }

    public static final class string {
        public static int snack_bar_auth_error_description = 0x7f13062c;
        public static int snack_bar_auth_error_title = 0x7f13062d;
        public static int snack_bar_no_connection_error_title = 0x7f13062e;
        public static int snack_bar_not_found_error_description = 0x7f130630;
        public static int snack_bar_not_found_error_title = 0x7f130631;

        private string() { }
    }

    public static final class style {
        public static int SnackBarActionButtonStyle = 0x7f14031e;
        public static int SnackBarCardViewStyle = 0x7f14031f;
        public static int SnackBarDescriptionStyle = 0x7f140320;
        public static int SnackBarTextViewStyle = 0x7f140321;
        public static int SnackBarTitleStyle = 0x7f140322;

        private style() { }
    }
}
