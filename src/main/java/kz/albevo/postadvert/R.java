package kz.albevo.postadvert;

public final class R {

    private R() {
    }

    public static final class color {
        public static int design_system_black_color = 2131099918;
        public static int design_system_blue_color = 2131099919;
        public static int design_system_grey_color = 2131099920;
        public static int fragment_post_additional_blue = 2131099984;
        public static int fragment_post_contacts_add_more_button_color = 2131099985;
        public static int layout_contacts_email_edit_text_line_color = 2131100040;
        public static int post_advert_black = 2131100741;
        public static int post_advert_white = 2131100742;

        private color() {
        }
    }

    public static final class dimen {
        public static int dialog_send_to_market_bottom_padding = 2131165537;
        public static int dialog_send_to_market_left_padding = 2131165538;
        public static int dialog_send_to_market_margin = 2131165539;
        public static int dialog_send_to_market_right_padding = 2131165540;
        public static int dialog_send_to_market_text_size = 2131165541;
        public static int dialog_send_to_market_top_padding = 2131165542;
        public static int fragment_contacts_post_title_margin = 2131165652;
        public static int layout_item_contacts_add_phone_confirm_button_height = 2131165884;
        public static int layout_item_contacts_text_phone_height = 2131165885;
        public static int layout_send_to_market_space_height = 2131165974;
        public static int layout_send_to_market_switch_text_size = 2131165975;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_add_phone = 2131232255;

        private drawable() {
        }
    }

    public static final class id {
        public static int fragment_contacts_post_contact_button_add = 2131362589;
        public static int fragment_contacts_post_contact_button_more_add = 2131362590;
        public static int fragment_contacts_post_phones_recycler_view = 2131362594;
        public static int fragment_post_contacts_adding_phones_container = 2131362809;
        public static int fragment_post_contacts_progress = 2131362810;
        public static int fragment_post_contacts_showing_phones_container = 2131362811;
        public static int layout_item_contacts_add_phone_confirm_button = 2131363645;
        public static int layout_item_contacts_confirmed_text_phone = 2131363646;
        public static int layout_item_contacts_switch = 2131363647;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_post_contacts = 2131558618;
        public static int layout_item_contacts_add_phone = 2131558852;
        public static int layout_item_contacts_add_phone_field = 2131558853;
        public static int layout_item_contacts_confirmed_phone = 2131558854;
        public static int layout_item_contacts_redesigned_confirmed_phone = 2131558855;

        private layout() {
        }
    }

    public static final class string {
        public static int fragment_post_contacts_add_more_button_text = 2131952442;
        public static int fragment_post_contacts_add_number_button_text = 2131952443;
        public static int fragment_post_contacts_error_email_missing = 2131952444;
        public static int fragment_post_contacts_error_invalid_email = 2131952445;
        public static int fragment_post_contacts_error_invalid_email_address = 2131952446;
        public static int fragment_post_contacts_error_phones_missing = 2131952447;
        public static int fragment_post_contacts_no_phones_title_text = 2131952448;
        public static int fragment_post_contacts_title_phone_required = 2131952449;
        public static int layout_contacts_add_button_text = 2131952722;
        public static int layout_contacts_email_hint = 2131952723;
        public static int layout_contacts_redesigned_email_hint_text = 2131952724;
        public static int layout_contacts_redesigned_email_label_text = 2131952725;
        public static int layout_contacts_redesigned_email_title_text = 2131952726;
        public static int layout_item_contacts_add_phone_button_text = 2131952783;
        public static int layout_item_contacts_add_phone_field_hint_text = 2131952784;
        public static int layout_item_contacts_add_phone_field_label_text = 2131952785;
        public static int layout_item_contacts_add_phone_text = 2131952786;
        public static int layout_item_contacts_email_not_required = 2131952787;
        public static int layout_item_contacts_email_required = 2131952788;
        public static int layout_item_contacts_redesigned_title_phones = 2131952790;
        public static int layout_send_to_market_dialog_button_text = 2131952847;

        private string() {
        }
    }

    public static final class style {
        public static int ItemContactsTextPhone = 2132017652;
        public static int AlbeVo_PostAdvert = 2132017663;
        public static int AlbeVo_PostAdvert_BorderlessButton = 2132017664;
        public static int AlbeVo_PostAdvert_BorderlessButton_AddMorePhone = 2132017665;
        public static int AlbeVo_PostAdvert_Input = 2132017666;
        public static int AlbeVo_PostAdvert_Text = 2132017667;

        private style() {
        }
    }
}
