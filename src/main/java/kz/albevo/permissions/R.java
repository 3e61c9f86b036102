package kz.albevo.permissions;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int acceptButtonStyle = 2130968582;
        public static int closeButtonStyle = 2130968859;
        public static int textStyle = 2130970021;
        public static int titleStyle = 2130970062;
        public static int background = 2130968702;
        public static int imageResource = 2130969251;
        public static int textColor = 2130969996;
        public static int textSize = 2130970019;
    }

    public static final class color {
        private color() {
        }

        public static int permission_blue = 2131100722;
        public static int permission_white = 2131100723;
        public static int permission_yellow = 2131100724;
        public static int permission_yellow_dark = 2131100725;
        public static int styled_permission_dialog_text = 2131100792;
        public static int styled_permission_dialog_title = 2131100793;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int permission_view_standard_padding = 2131166786;
        public static int permission_text_large_size = 2131166782;
        public static int permission_view_medium_margin = 2131166785;
        public static int permission_body_text_size = 2131166780;
        public static int permission_view_large_margin = 2131166783;
        public static int permission_view_large_padding = 2131166784;
        public static int permission_button_text_size = 2131166781;
        public static int styled_permission_dialog_close_button_size = 2131166825;
        public static int styled_permission_dialog_image_view_margin_top = 2131166826;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_permission_dialog_close_button = 2131232835;
        public static int bg_permission_dialog_rounded_button = 2131232081;
        public static int ic_close = 2131232474;
        public static int ic_permission_dialog_gps_example = 2131232836;
    }

    public static final class id {
        private id() {
        }

        public static int styled_permission_dialog_title_view = 2131364452;
        public static int styled_permission_dialog_body_view = 2131364449;
        public static int styled_permission_dialog_close_button = 2131364450;
        public static int styled_permission_dialog_decorate_image = 2131364451;
        public static int styled_permission_dialog_accept_button = 2131364448;
    }

    public static final class layout {
        private layout() {
        }

        public static int styled_permission_dialog = 2131559133;
    }

    public static final class string {
        private string() {
        }

        public static int styled_permission_dialog_example_button = 2131953209;
        public static int styled_permission_dialog_example_text = 2131953210;
        public static int styled_permission_dialog_example_title = 2131953211;
    }

    public static final class style {
        private style() {
        }

        public static int StyleableDialogImageButton = 2132017958;
        public static int PermissionDialog = 2132017791;
        public static int DefaultTransparentDialogTheme = 2132017585;
        public static int StyleableDialogButton = 2132017957;
        public static int StyleableDialogTextView = 2132017959;
        public static int Permissions_Theme_Transparent = 2132017793;
        public static int StyleablePermissionDialog = 2132017961;
        public static int StyleableDialogTitleTextView = 2132017960;
        public static int Permissions_Theme_Dimmed = 2132017792;
        public static int DefaultTransparentDialogStyle = 2132017584;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] StyleableDialogButton = new int[]{
                2130968702
        };
        public static int StyleableDialogButton_background = 0;

        public static int[] StyleableDialogImageButton = new int[]{
                2130969251
        };
        public static int StyleableDialogImageButton_imageResource = 0;

        public static int[] StyleableDialogTextView = new int[]{
                2130969996,
                2130970019
        };
        public static int StyleableDialogTextView_textSize = 1;
        public static int StyleableDialogTextView_textColor = 0;

        public static int[] StyleablePermissionDialog = new int[]{
                2130968582,
                2130968859,
                2130970021,
                2130970062
        };
        public static int StyleablePermissionDialog_acceptButtonStyle = 0;
        public static int StyleablePermissionDialog_closeButtonStyle = 1;
        public static int StyleablePermissionDialog_textStyle = 2;
        public static int StyleablePermissionDialog_titleStyle = 3;
    }
}
