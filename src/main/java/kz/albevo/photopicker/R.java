package kz.albevo.photopicker;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int bg_item_photo_picker_selected_blue_color = 2131099780;
        public static int fragment_photo_picker_toolbar_text_color = 2131099982;
        public static int photo_picker_checkbox_checked_fill = 2131100734;
        public static int photo_picker_checkbox_unchecked_border = 2131100735;
        public static int photo_picker_checkbox_unchecked_fill = 2131100736;
        public static int photo_picker_toolbar_background = 2131100737;
        public static int photo_picker_checkbox_checked_border = 2131100733;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int item_post_attach_photo_add_button_height = 2131165764;
        public static int fragment_photo_picker_photo_list_bottom_padding = 2131165704;
        public static int photo_picker_checkbox_border_size = 2131166789;
        public static int photo_picker_checkbox_corner_radius = 2131166791;
        public static int item_photo_picker_offset = 2131165762;
        public static int photo_picker_checkbox_checked_size = 2131166790;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_item_photo_picker_add_button = 2131232659;
        public static int bg_item_photo_picker_selection_blue = 2131232012;
        public static int bg_photo_picker_checkbox_checked = 2131232085;
        public static int bg_photo_picker_checkbox_unchecked = 2131232086;
        public static int ic_permission_dialog_write_external_str = 2131232837;
        public static int ic_photo_picker_album_arrow_bottom = 2131232850;
        public static int bg_item_photo_picker_selection = 2131232011;
        public static int bg_photo_picker_add_button_small = 2131232084;
    }

    public static final class id {
        private id() {
        }

        public static int fragment_photo_viewer_done = 2131362786;
        public static int fragment_photo_picker_done_subtitle = 2131362768;
        public static int fragment_photo_picker_toolbar_text = 2131362783;
        public static int item_photo_picker_selection = 2131363098;
        public static int fragment_photo_picker_photo_list = 2131362770;
        public static int fragment_photo_picker_open_with = 2131362769;
        public static int fragment_photo_viewer_toolbar = 2131362789;
        public static int fragment_photo_picker_clear_selection = 2131362765;
        public static int fragment_photo_picker_done = 2131362766;
        public static int item_photo_picker_selection_background = 2131363100;
        public static int fragment_photo_picker_done_container = 2131362767;
        public static int fragment_photo_picker_toolbar = 2131362782;
        public static int item_photo_picker_image = 2131363097;
        public static int fragment_photo_viewer_image = 2131362787;
        public static int item_photo_picker_selection_text = 2131363101;
        public static int fragment_photo_picker_toolbar_text_arrow = 2131362784;
        public static int fragment_photo_picker_progress = 2131362771;
        public static int item_photo_picker_selection_backdrop = 2131363099;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_photo_picker_v2 = 2131558612;
        public static int item_photo_picker = 2131558680;
        public static int fragment_photo_picker = 2131558610;
        public static int item_photo_picker_v2 = 2131558682;
        public static int fragment_photo_viewer = 2131558613;
        public static int item_photo_picker_add_button = 2131558681;
    }

    public static final class menu {
        private menu() {
        }

        public static int fragment_photo_picker = 2131689478;
    }

    public static final class string {
        private string() {
        }

        public static int fragment_photo_picker_toolbar_text_all_media = 2131952412;
        public static int item_photo_picker_add_button_text = 2131952632;
        public static int fragment_photo_picker_open_with = 2131952408;
        public static int fragment_photo_picker_max_select_reached = 2131952407;
        public static int settings_permission_dialog_write_ex_storage_body_text = 2131953187;
        public static int fragment_photo_picker_open_with_title = 2131952409;
        public static int settings_permission_dialog_write_ex_storage_title_text = 2131953188;
        public static int permission_dialog_settings_button_text = 2131953086;
        public static int fragment_photo_picker_permission_denied = 2131952410;
        public static int fragment_photo_picker_done = 2131952404;
        public static int fragment_photo_picker_clear_selection = 2131952403;
    }

    public static final class style {
        private style() {
        }

        public static int PhotoPickerButtonStyle = 2132017798;
        public static int PhotoPickerToolbar = 2132017800;
        public static int FullScreenDialog = 2132017629;
        public static int PhotoPickerAddButtonText = 2132017797;
    }
}
