package kz.albevo.updatenotifier;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int update_app_bottom_sheet_dialog_fragment_button_stroke = 0x7f060495;
        public static int update_app_bottom_sheet_dialog_fragment_primary_color = 0x7f060496;
        public static int update_app_bottom_sheet_dialog_fragment_text_primary = 0x7f060497;
        public static int update_app_bottom_sheet_dialog_fragment_text_secondary = 0x7f060498;
        public static int update_app_bottom_sheet_dialog_fragment_transparent = 0x7f060499;
        public static int update_app_bottom_sheet_dialog_fragment_white = 0x7f06049a;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int update_app_bottom_sheet_dialog_fragment_background_corners_radius = 0x7f0706b5;
        public static int update_app_bottom_sheet_dialog_fragment_button_background_corner_radius = 0x7f0706b6;
        public static int update_app_bottom_sheet_dialog_fragment_button_background_stroke = 0x7f0706b7;
        public static int update_app_bottom_sheet_dialog_fragment_large_margin = 0x7f0706b8;
        public static int update_app_bottom_sheet_dialog_fragment_small_padding = 0x7f0706b9;
        public static int update_app_bottom_sheet_dialog_fragment_subtitle_text_line_spacing_extra = 0x7f0706ba;
        public static int update_app_bottom_sheet_dialog_fragment_text_line_spacing = 0x7f0706bb;
        public static int update_app_bottom_sheet_dialog_fragment_text_moderate_size = 0x7f0706bc;
        public static int update_app_bottom_sheet_dialog_fragment_text_smedium_size = 0x7f0706bd;
        public static int update_app_bottom_sheet_dialog_fragment_view_extra_large_margin = 0x7f0706be;
        public static int update_app_bottom_sheet_dialog_fragment_view_margin_large = 0x7f0706bf;
        public static int update_app_bottom_sheet_dialog_fragment_view_margin_medium = 0x7f0706c0;
        public static int update_app_bottom_sheet_dialog_fragment_view_medium_padding = 0x7f0706c1;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int bg_update_app_bottom_sheet_button = 0x7f080590;
        public static int bottom_sheet_background_white = 0x7f080599;
        public static int button_background_transparent = 0x7f0805ac;
        public static int ic_close_cross = 0x7f0806e1;
        public static int ic_google_play = 0x7f08076f;
        public static int ic_huawei_appgallery = 0x7f080781;
    }

    public static final class id {

        private id() {
        }

        public static int fragment_update_app_bottom_sheet_dialog_icon = 0x7f0a0476;
        public static int fragment_update_app_bottom_sheet_dialog_icon_close = 0x7f0a0477;
        public static int fragment_update_app_description_text = 0x7f0a0478;
        public static int fragment_update_app_open_google_play_button = 0x7f0a0479;
        public static int fragment_update_app_title_text = 0x7f0a047a;
    }

    public static final class layout {

        private layout() {
        }

        public static int fragment_update_app_bottom_sheet_dialog = 0x7f0d00f6;
    }

    public static final class string {

        private string() {
        }

        public static int error_authorize_again = 0x7f1301da;
        public static int error_no_connection = 0x7f1301e2;
        public static int error_resource_is_not_found = 0x7f1301ee;
        public static int error_server_request_error = 0x7f1301f6;
        public static int error_unknown = 0x7f130201;
        public static int fragment_update_app_description_fmt = 0x7f1303c2;
        public static int fragment_update_app_open_google_play = 0x7f1303c3;
        public static int fragment_update_app_title = 0x7f1303c4;
    }

    public static final class style {

        private style() {
        }

        public static int DefaultTransparentDialogStyle = 0x7f1401b0;
        public static int DefaultTransparentDialogTheme = 0x7f1401b1;
        public static int UpdateAppBottomSheet = 0x7f140493;
        public static int UpdateAppBottomSheet_Button = 0x7f140495;
        public static int UpdateAppBottomSheet_CloseIcon = 0x7f140496;
        public static int UpdateAppBottomSheet_Icon = 0x7f140497;
        public static int UpdateAppBottomSheet_SubTitle = 0x7f140498;
        public static int UpdateAppBottomSheet_Title = 0x7f140499;
    }
}
