package kz.albevo.photopickerv2;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int photo_picker_v3_checkbox_unchecked_fill = 2131100739;
        public static int photo_picker_v3_checkbox_checked_fill = 2131100738;
        public static int fragment_photo_picker_v3_toolbar_text_color = 2131099983;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int item_photo_picker_v3_offset = 2131165763;
        public static int photo_picker_v3_checkbox_padding = 2131166795;
        public static int photo_picker_v3_checkbox_corner_radius = 2131166794;
        public static int fragment_photo_picker_v3_photo_list_bottom_padding = 2131165705;
        public static int item_post_attach_photo_v3_add_button_height = 2131165768;
        public static int photo_picker_v3_checkbox_border_size = 2131166792;
        public static int photo_picker_v3_checkbox_checked_size = 2131166793;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_photo_picker_v3_add_button_small = 2131232087;
        public static int bg_photo_picker_v3_checkbox_checked = 2131232088;
        public static int bg_item_photo_picker_v3_selection = 2131232013;
        public static int ic_item_photo_picker_v3_add_button = 2131232660;
        public static int bg_photo_picker_v3_checkbox_unchecked = 2131232089;
    }

    public static final class id {
        private id() {
        }

        public static int item_album_tab_image = 2131363039;
        public static int fragment_photo_list_recycler_view = 2131362763;
        public static int item_photo_picker_v3_selection_backdrop = 2131363104;
        public static int fragment_photo_picker_tabs_permission_request_button = 2131362777;
        public static int fragment_photo_picker_tabs_album_photos = 2131362772;
        public static int fragment_photo_picker_tabs_done_container = 2131362775;
        public static int item_album_tab_count = 2131363038;
        public static int fragment_photo_viewer_done = 2131362786;
        public static int item_photo_picker_v3_selection = 2131363103;
        public static int fragment_photo_picker_tabs_tab_layout = 2131362779;
        public static int fragment_photo_picker_tabs_full_screen_image = 2131362776;
        public static int item_photo_picker_v3_image = 2131363102;
        public static int fragment_photo_viewer_image = 2131362787;
        public static int fragment_photo_picker_tabs_toolbar = 2131362781;
        public static int fragment_photo_picker_tabs_permission_request_container = 2131362778;
        public static int item_photo_picker_v3_selection_clickable_area = 2131363105;
        public static int item_album_tab_name = 2131363040;
        public static int fragment_photo_viewer_close = 2131362785;
        public static int fragment_photo_picker_tabs_appbar = 2131362773;
        public static int fragment_photo_picker_tabs_done_button = 2131362774;
        public static int fragment_album_tab_list = 2131362520;
        public static int fragment_photo_viewer_swipe_back_layout = 2131362788;
        public static int fragment_photo_list_toolbar = 2131362764;
        public static int fragment_photo_picker_tabs_tab_view_pager = 2131362780;
        public static int item_photo_picker_v3_selection_text = 2131363106;
        public static int fragment_photo_list_progress = 2131362762;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_photo_picker_tabs = 2131558611;
        public static int fragment_album_tab = 2131558551;
        public static int fragment_photo_viewer_v2 = 2131558614;
        public static int fragment_photo_list = 2131558609;
        public static int item_album_tab = 2131558653;
        public static int item_photo_picker_v3 = 2131558683;
    }

    public static final class string {
        private string() {
        }

        public static int fragment_photo_picker_albums_count = 2131952401;
        public static int fragment_photo_picker_change_access_to_photos = 2131952402;
        public static int fragment_photo_picker_limitied_access_to_photos = 2131952406;
        public static int fragment_photo_picker_gallery = 2131952405;
        public static int fragment_photo_picker_albums = 2131952400;
        public static int fragment_photo_picker_recent = 2131952411;
        public static int fragment_photo_picker_done = 2131952404;
        public static int fragment_photo_picker_max_select_reached = 2131952407;
        public static int fragment_photo_picker_open_with_title = 2131952409;
        public static int fragment_photo_picker_permission_denied = 2131952410;
    }

    public static final class style {
        private style() {
        }

        public static int PhotoPickerSegmentedControl = 2132017799;
    }
}
