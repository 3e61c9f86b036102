package kz.albevo.authentication;

public final class R {
    private R() {}

    public static final class anim {
        public static int one_cycle_interpolator = 2130772014;
        public static int shake_animation = 2130772015;

        private anim() {}
    }

    public static final class animator {
        public static int auth_button_state_list_animator = 2130837504;

        private animator() {}
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903043;
        public static int com_google_android_gms_fonts_certs_dev = 2130903044;
        public static int com_google_android_gms_fonts_certs_prod = 2130903045;

        private array() {}
    }

    public static final class attr {
        public static int pci_padding = 2130969664;
        public static int pci_stroke_color_level_default = 2130969665;
        public static int pci_stroke_color_level_difficult = 2130969666;
        public static int pci_stroke_color_level_easy = 2130969667;
        public static int pci_stroke_color_level_medium = 2130969668;
        public static int pci_stroke_height = 2130969669;
        public static int pci_stroke_margin = 2130969670;
        public static int showPasswordType = 2130969813;

        private attr() {}
    }

    public static final class color {
        public static int auth_accent = 2131099755;
        public static int auth_button_text_color = 2131099756;
        public static int auth_focused_text_color = 2131099757;
        public static int auth_positive_text_color = 2131099758;
        public static int auth_primary = 2131099759;
        public static int auth_primary_dark = 2131099760;
        public static int auth_submit_button_colors = 2131099761;
        public static int auth_text_color = 2131099762;
        public static int auth_text_color_black = 2131099763;
        public static int dialog_phone_confirmation_button_stroke_color = 2131099922;
        public static int dialog_phone_confirmation_color_primary = 2131099923;
        public static int dialog_phone_confirmation_color_transparent = 2131099924;
        public static int dialog_phone_confirmation_color_white = 2131099925;
        public static int dialog_phone_confirmation_sms_text_color = 2131099926;
        public static int dialog_phone_confirmation_text_primary = 2131099927;
        public static int divider_color = 2131099943;
        public static int error_color = 2131099948;
        public static int error_text_primary = 2131099951;
        public static int kaspi_auth_button_bg_color = 2131100026;
        public static int layout_authorization_input_filed_colors = 2131100039;
        public static int layout_password_complexity_text_color = 2131100058;
        public static int layout_password_error_text_color = 2131100059;
        public static int layout_password_settings_background = 2131100060;
        public static int layout_phone_settings_red = 2131100065;
        public static int layout_settings_input_hint_color = 2131100069;
        public static int layout_sms_confirm_border_color = 2131100071;
        public static int layout_sms_confirm_button_disabled = 2131100072;
        public static int layout_sms_confirm_continue_blue_color = 2131100073;
        public static int layout_sms_confirm_flat_button_colors = 2131100074;
        public static int layout_sms_confirm_flat_button_disabled = 2131100075;
        public static int layout_sms_confirm_input_form_colors = 2131100076;
        public static int layout_sms_confirm_input_form_disabled = 2131100077;
        public static int layout_sms_confirm_phone_input_color = 2131100078;
        public static int layout_sms_confirm_text_black_color = 2131100079;
        public static int layout_sms_confirm_text_gray = 2131100080;
        public static int layout_sms_confirm_text_phone_hint_color = 2131100081;
        public static int layout_sms_confirm_underscore_color = 2131100082;
        public static int layout_sms_confirm_view_code_form_send_again_button_gradient_end_color = 2131100083;
        public static int layout_sms_confirm_view_code_form_send_again_button_gradient_start_color = 2131100084;
        public static int layout_sms_confirm_view_code_form_send_again_button_stroke_color = 2131100085;
        public static int password_complexity_color_default = 2131100706;
        public static int password_complexity_color_difficult = 2131100707;
        public static int password_complexity_color_easy = 2131100708;
        public static int password_complexity_color_medium = 2131100709;
        public static int password_input_default_bg_stroke_color = 2131100710;
        public static int password_input_error_bg_stroke_color = 2131100711;
        public static int password_input_focused_bg_stroke_color = 2131100712;
        public static int pci_stroke_color_level_default = 2131100718;
        public static int pci_stroke_color_level_difficult = 2131100719;
        public static int pci_stroke_color_level_easy = 2131100720;
        public static int pci_stroke_color_level_medium = 2131100721;
        public static int phone_list_error_button_color = 2131100726;

        private color() {}
    }

    public static final class dimen {
        public static int activity_phone_list_items_elevation = 2131165296;
        public static int activity_phone_list_margin_left = 2131165297;
        public static int activity_phone_settings_add_phone_margin = 2131165298;
        public static int activity_phone_settings_add_phone_padding = 2131165299;
        public static int activity_phone_settings_add_phone_text = 2131165300;
        public static int activity_phone_settings_recycler_padding_bottom = 2131165301;
        public static int confirm_phone_bottom_sheet_dialog_fragment_background_corners_radius = 2131165414;
        public static int confirm_phone_bottom_sheet_dialog_fragment_button_background_corner_radius = 2131165415;
        public static int confirm_phone_bottom_sheet_dialog_fragment_button_background_stroke = 2131165416;
        public static int default_toolbar_elevation = 2131165476;
        public static int dialog_layout_width = 2131165533;
        public static int divider_height = 2131165610;
        public static int fragment_code_confirmation_subtitle_hint_width = 2131165649;
        public static int fragment_code_confirmation_subtitle_max_width = 2131165650;
        public static int layout_auth_login_button_height = 2131165831;
        public static int layout_password_complexity_text_size = 2131165922;
        public static int layout_password_settings_card_view_elevation = 2131165923;
        public static int layout_password_settings_repeat_password_margin_top = 2131165924;
        public static int layout_sms_confirm_medium_border_radius = 2131165978;
        public static int layout_sms_confirm_medium_border_size = 2131165979;
        public static int layout_sms_confirm_minimal_border_size = 2131165980;
        public static int layout_sms_confirm_phone_form_flag_size = 2131165981;
        public static int layout_sms_confirm_phone_form_input_text_size = 2131165982;
        public static int layout_sms_confirm_step_form_hint_text_view_size = 2131165983;
        public static int layout_sms_confirm_step_form_hint_title_text_view_size = 2131165984;
        public static int layout_sms_confirm_view_code_form_back_button_margin = 2131165985;
        public static int layout_sms_confirm_view_code_form_input_stroke = 2131165986;
        public static int layout_sms_confirm_view_code_form_input_width = 2131165987;
        public static int layout_sms_confirm_view_code_form_send_again_button_line_spacing = 2131165988;
        public static int layout_sms_confirm_view_code_form_send_again_button_radius_size = 2131165989;
        public static int layout_sms_confirm_view_code_form_send_again_button_size = 2131165990;
        public static int layout_sms_confirm_view_code_form_send_again_button_stroke_width = 2131165991;
        public static int layout_sms_confirm_view_code_form_spacing = 2131165992;
        public static int layout_sms_confirm_view_progress_size = 2131165993;
        public static int layout_sms_confirm_view_send_again_button_padding = 2131165994;
        public static int password_complexity_view_margin_top = 2131166766;
        public static int pci_padding = 2131166777;
        public static int pci_stroke_height = 2131166778;
        public static int pci_stroke_margin = 2131166779;
        public static int remaining_time_height = 2131166803;
        public static int sms_confirmation_dialog_edit_text_size = 2131166807;
        public static int sms_confirmation_dialog_margin = 2131166808;

        private dimen() {}
    }

    public static final class drawable {
        public static int background_code_input = 2131231882;
        public static int background_code_input_empty = 2131231883;
        public static int background_code_input_filled = 2131231884;
        public static int background_phone_input = 2131231885;
        public static int background_phone_input_error = 2131231886;
        public static int background_sms_confirm_button = 2131231887;
        public static int background_sms_confirm_view_code_form_send_again_button = 2131231888;
        public static int background_sms_confirmation_view = 2131231889;
        public static int bg_auth_button = 2131231926;
        public static int bg_auth_white_button = 2131231927;
        public static int bg_bottom_dialog_code_input = 2131231930;
        public static int bg_bottom_dialog_code_input_empty = 2131231931;
        public static int bg_bottom_dialog_code_input_error = 2131231932;
        public static int bg_bottom_dialog_code_input_filled = 2131231933;
        public static int bg_bottom_dialog_code_input_selected = 2131231934;
        public static int bg_bottom_sheet_button = 2131231948;
        public static int bg_confirm_phone_input = 2131231963;
        public static int bg_input_edittext = 2131232007;
        public static int bg_kaspi_auth_button = 2131232039;
        public static int bg_phone_input_disabled = 2131232082;
        public static int bg_phone_input_enabled = 2131232083;
        public static int bottom_sheet_background_white = 2131232153;
        public static int bottom_sheet_rounded_background = 2131232154;
        public static int button_background_transparent = 2131232172;
        public static int cursor_colored = 2131232203;
        public static int ic_alert = 2131232271;
        public static int ic_auth_action_button_back = 2131232309;
        public static int ic_auth_close = 2131232310;
        public static int ic_close = 2131232474;
        public static int ic_close_cross = 2131232481;
        public static int ic_close_cross_tiny = 2131232482;
        public static int ic_close_toolbar_navigation_accent = 2131232491;
        public static int ic_error_403 = 2131232563;
        public static int ic_error_404 = 2131232564;
        public static int ic_error_500 = 2131232565;
        public static int ic_info = 2131232650;
        public static int ic_kaspi_app_icon = 2131232664;
        public static int ic_kaspi_logo_word = 2131232665;
        public static int ic_no_connection = 2131232777;
        public static int ic_password_hidden = 2131232822;
        public static int ic_password_visible = 2131232823;
        public static int ic_phone_list_arrow_right = 2131232838;
        public static int ic_phone_list_bottom_edit = 2131232839;
        public static int ic_phone_list_error_button = 2131232840;
        public static int ic_phone_list_trash = 2131232841;
        public static int ic_trash = 2131233046;
        public static int password_input_default_bg = 2131233281;
        public static int password_input_error_bg = 2131233282;
        public static int password_input_focused_bg = 2131233283;
        public static int phone_input_error_bg = 2131233284;

        private drawable() {}
    }

    public static final class font {
        public static int roboto = 2131296266;
        public static int roboto_bold = 2131296267;
        public static int roboto_light = 2131296270;
        public static int roboto_medium = 2131296272;

        private font() {}
    }

    public static final class id {
        public static int Image = 2131361797;
        public static int Text = 2131361815;
        public static int activity_auth_close = 2131361887;
        public static int activity_auth_email_layout = 2131361888;
        public static int activity_auth_torvilio_group_image_view = 2131361889;
        public static int activity_auth_layout = 2131361890;
        public static int activity_auth_logo = 2131361891;
        public static int activity_auth_progress = 2131361892;
        public static int activity_auth_root = 2131361893;
        public static int activity_auth_success_view = 2131361894;
        public static int activity_auth_terms_of_use_text_view = 2131361895;
        public static int activity_change_password_container = 2131361915;
        public static int activity_change_password_error_view = 2131361916;
        public static int activity_change_password_progress = 2131361917;
        public static int activity_error_button = 2131361944;
        public static int activity_error_description = 2131361945;
        public static int activity_error_logo = 2131361946;
        public static int activity_error_text = 2131361947;
        public static int activity_password_settings_nested_scroll_view = 2131361969;
        public static int activity_password_settings_progress = 2131361970;
        public static int activity_phone_list_container = 2131361986;
        public static int activity_phone_list_empty = 2131361987;
        public static int activity_phone_list_error = 2131361988;
        public static int activity_phone_list_items = 2131361989;
        public static int activity_phone_list_progress = 2131361990;
        public static int activity_phone_list_success = 2131361991;
        public static int activity_phone_settings_add_phone = 2131361992;
        public static int activity_phone_settings_progress = 2131361993;
        public static int activity_phone_settings_recycler = 2131361994;
        public static int activity_phone_settings_root = 2131361995;
        public static int bottom_dialog_sms_confirmation_close = 2131362151;
        public static int bottom_dialog_sms_confirmation_code_form = 2131362152;
        public static int bottom_dialog_sms_confirmation_phone_form = 2131362153;
        public static int bottom_dialog_sms_confirmation_progress_bar = 2131362154;
        public static int dialog_sms_confirmation_progress_bar = 2131362337;
        public static int fragment_auth_by_code_card_view = 2131362542;
        public static int fragment_auth_by_code_next_button = 2131362543;
        public static int fragment_auth_by_code_progress_bar = 2131362544;
        public static int fragment_auth_by_code_title = 2131362545;
        public static int fragment_auth_by_password_card_view = 2131362546;
        public static int fragment_auth_by_password_error_view = 2131362547;
        public static int fragment_auth_by_password_forget_password_button = 2131362548;
        public static int fragment_auth_by_password_next_button = 2131362549;
        public static int fragment_auth_by_password_progress_bar = 2131362550;
        public static int fragment_auth_by_password_text_input = 2131362551;
        public static int fragment_code_confirmation_error_text = 2131362582;
        public static int fragment_code_confirmation_hint = 2131362583;
        public static int fragment_code_confirmation_progress_bar = 2131362584;
        public static int fragment_code_confirmation_resend_code_button = 2131362585;
        public static int fragment_code_confirmation_subtitle = 2131362586;
        public static int fragment_code_confirmation_title = 2131362587;
        public static int fragment_code_confirmation_title_input_code_form = 2131362588;
        public static int fragment_input_phone_error_view = 2131362698;
        public static int fragment_input_phone_number_card_view = 2131362699;
        public static int fragment_input_phone_number_next_button = 2131362700;
        public static int fragment_input_phone_number_progress_bar = 2131362701;
        public static int fragment_input_phone_text_input = 2131362702;
        public static int fragment_setup_password_card_view = 2131362923;
        public static int fragment_setup_password_complexity_view = 2131362924;
        public static int fragment_setup_password_main_container = 2131362925;
        public static int fragment_setup_password_new_password_error_view = 2131362926;
        public static int fragment_setup_password_new_password_text_input = 2131362927;
        public static int fragment_setup_password_progress_bar = 2131362928;
        public static int fragment_setup_password_save_button = 2131362929;
        public static int fragment_sms_confirmation_card_view = 2131362930;
        public static int input_phone_dialog_close = 2131363001;
        public static int input_phone_dialog_continue = 2131363002;
        public static int input_phone_dialog_error = 2131363003;
        public static int input_phone_dialog_number = 2131363004;
        public static int input_phone_dialog_progress = 2131363005;
        public static int input_phone_dialog_space = 2131363006;
        public static int input_phone_dialog_title = 2131363007;
        public static int item_phone_list_header_label = 2131363093;
        public static int item_phone_list_number_icon = 2131363094;
        public static int item_phone_list_number_icon_text = 2131363095;
        public static int item_phone_list_number_label = 2131363096;
        public static int layout_auth_email_forgot_pass_button = 2131363315;
        public static int layout_auth_email_input_field = 2131363316;
        public static int layout_auth_email_login_button = 2131363317;
        public static int layout_auth_email_logo = 2131363318;
        public static int layout_auth_email_password_input_field = 2131363319;
        public static int layout_auth_login_care_service_button = 2131363320;
        public static int layout_auth_login_input_field = 2131363321;
        public static int layout_auth_login_input_field_clear = 2131363322;
        public static int layout_auth_login_kaspi_button = 2131363323;
        public static int layout_auth_login_next_button = 2131363324;
        public static int layout_auth_password_clear = 2131363325;
        public static int layout_bottom_dialog_phone_form_button = 2131363327;
        public static int layout_bottom_dialog_phone_form_description = 2131363328;
        public static int layout_bottom_dialog_phone_form_text_input_layout = 2131363329;
        public static int layout_bottom_dialog_phone_form_title = 2131363330;
        public static int layout_bottom_dialog_sms_form_back_button = 2131363331;
        public static int layout_bottom_dialog_sms_form_description = 2131363332;
        public static int layout_bottom_dialog_sms_form_input = 2131363333;
        public static int layout_bottom_dialog_sms_form_remaining_time = 2131363334;
        public static int layout_bottom_dialog_sms_form_send_again_button = 2131363335;
        public static int layout_bottom_dialog_sms_form_title = 2131363336;
        public static int layout_item_phone_settings_delete = 2131363689;
        public static int layout_item_phone_settings_number = 2131363690;
        public static int layout_password_complexity_info_container = 2131363881;
        public static int layout_password_complexity_info_text_view = 2131363882;
        public static int layout_password_complexity_view_seek_bar = 2131363883;
        public static int layout_password_complexity_view_text = 2131363884;
        public static int layout_password_error_text_view = 2131363885;
        public static int layout_password_settings_new_password_error_view = 2131363886;
        public static int layout_password_settings_new_password_text_input = 2131363887;
        public static int layout_password_settings_password_complexity_view = 2131363888;
        public static int layout_password_settings_password_not_visible_view = 2131363889;
        public static int layout_password_settings_password_visible_view = 2131363890;
        public static int layout_password_settings_repeat_password_error_view = 2131363891;
        public static int layout_password_settings_repeat_password_text_input = 2131363892;
        public static int layout_password_settings_save_password_button = 2131363893;
        public static int layout_password_settings_title_text = 2131363894;
        public static int layout_password_text_input_edit_text = 2131363895;
        public static int layout_sms_confirm_step_form_hint_text_view = 2131364060;
        public static int layout_sms_confirm_step_form_hint_title_text_view = 2131364061;
        public static int layout_sms_confirm_top_space = 2131364062;
        public static int layout_sms_confirm_view_code_form_input = 2131364063;
        public static int layout_sms_confirm_view_code_form_remaining_time = 2131364064;
        public static int layout_sms_confirm_view_code_form_send_again_button = 2131364065;
        public static int layout_sms_confirm_view_code_form_wrapper = 2131364066;
        public static int layout_sms_confirm_view_code_hint_text_view = 2131364067;
        public static int layout_sms_confirm_view_phone_form_continue_button = 2131364068;
        public static int layout_sms_confirm_view_phone_form_edit_text = 2131364069;
        public static int layout_sms_confirm_view_phone_form_layout = 2131364070;
        public static int layout_sms_confirm_view_phone_form_wrapper = 2131364071;
        public static int layout_sms_confirmation = 2131364072;
        public static int layout_sms_confirmation_close_button = 2131364073;
        public static int layout_sms_confirmation_error_text = 2131364074;
        public static int layout_sms_confirmation_phone_number_text = 2131364075;
        public static int layout_sms_confirmation_resend_code_button = 2131364076;
        public static int layout_sms_confirmation_sms_code_edit_text = 2131364077;
        public static int layout_sms_confirmation_subtitle_text = 2131364078;
        public static int layout_sms_confirmation_timer_text = 2131364079;
        public static int layout_sms_confirmation_title_text = 2131364080;
        public static int layout_sms_confirmation_view_error_text = 2131364081;
        public static int layout_sms_confirmation_view_progress_bar = 2131364082;
        public static int layout_toolbar = 2131364093;

        private id() {}
    }

    public static final class layout {
        public static int activity_auth = 2131558432;
        public static int activity_change_password = 2131558435;
        public static int activity_password_settings = 2131558452;
        public static int activity_phone_list = 2131558460;
        public static int activity_phone_settings = 2131558461;
        public static int activity_sms_confirmation = 2131558469;
        public static int bottom_dialog_sms_confirmation = 2131558489;
        public static int dialog_input_phone = 2131558533;
        public static int dialog_sms_confirmation = 2131558541;
        public static int fragment_auth_by_code = 2131558555;
        public static int fragment_auth_by_password = 2131558556;
        public static int fragment_code_confirmation = 2131558565;
        public static int fragment_input_phone_number = 2131558588;
        public static int fragment_setup_password = 2131558644;
        public static int item_phone_list_header = 2131558678;
        public static int item_phone_list_number = 2131558679;
        public static int layout_auth_email = 2131558756;
        public static int layout_auth_login = 2131558757;
        public static int layout_bottom_dialog_phone_form = 2131558760;
        public static int layout_bottom_dialog_sms_form = 2131558761;
        public static int layout_item_phone_settings = 2131558858;
        public static int layout_kaspi_button = 2131558873;
        public static int layout_password_complexity_view = 2131558927;
        public static int layout_password_error = 2131558928;
        public static int layout_password_settings = 2131558929;
        public static int layout_password_text_input = 2131558930;
        public static int layout_sms_confirmation = 2131558989;
        public static int layout_sms_confirmation_view = 2131558990;
        public static int layout_sms_confirmation_view_code_form = 2131558991;
        public static int layout_sms_confirmation_view_phone_form = 2131558992;
        public static int layout_toolbar = 2131559002;

        private layout() {}
    }

    public static final class menu {
        public static int activity_auth = 2131689472;

        private menu() {}
    }

    public static final class plurals {
        public static int fragment_code_confirmation_can_resend_after_fmt = 2131820550;

        private plurals() {}
    }

    public static final class string {
        public static int action_cancel = 2131951643;
        public static int action_delete = 2131951645;
        public static int action_next = 2131951646;
        public static int action_yes_delete = 2131951649;
        public static int activity_auth_care_service_button_text = 2131951668;
        public static int activity_auth_care_service_write = 2131951669;
        public static int activity_auth_close = 2131951670;
        public static int activity_auth_email = 2131951671;
        public static int activity_auth_error_login = 2131951672;
        public static int activity_auth_login_hint = 2131951673;
        public static int activity_auth_next = 2131951674;
        public static int activity_auth_phone = 2131951675;
        public static int activity_auth_success_text = 2131951676;
        public static int activity_auth_terms_of_use_highlighted_words = 2131951677;
        public static int activity_auth_terms_of_use_text = 2131951678;
        public static int activity_auth_title = 2131951679;
        public static int activity_email_confirmation_title = 2131951715;
        public static int activity_password_settings_title = 2131951724;
        public static int activity_phone_add_success = 2131951740;
        public static int activity_phone_change_success = 2131951741;
        public static int activity_phone_delete = 2131951742;
        public static int activity_phone_delete_number_text = 2131951743;
        public static int activity_phone_delete_number_title = 2131951744;
        public static int activity_phone_delete_success = 2131951745;
        public static int activity_phone_error_connecting = 2131951746;
        public static int activity_phone_list_empty_button_text = 2131951747;
        public static int activity_phone_list_empty_main_text = 2131951748;
        public static int activity_phone_list_empty_title = 2131951749;
        public static int activity_phone_list_extra = 2131951750;
        public static int activity_phone_list_main = 2131951751;
        public static int activity_phone_modify = 2131951752;
        public static int activity_phone_retry_later = 2131951753;
        public static int activity_phone_settings_add_phone = 2131951754;
        public static int activity_phone_settings_confirm_delete_fmt = 2131951755;
        public static int activity_phone_try_again = 2131951757;
        public static int activity_settings_error_password_is_less = 2131951791;
        public static int activity_settings_error_passwords_do_not_match = 2131951792;
        public static int activity_settings_error_passwords_empty = 2131951793;
        public static int activity_settings_incorrect_password = 2131951794;
        public static int activity_settings_success_change_password = 2131951795;
        public static int activity_sms_confirmation_title = 2131951796;
        public static int app_not_found = 2131951881;
        public static int change_password_change_password = 2131951968;
        public static int change_password_hide = 2131951969;
        public static int change_password_next = 2131951970;
        public static int change_password_save = 2131951971;
        public static int change_password_setup_password = 2131951972;
        public static int change_password_show = 2131951973;
        public static int dialog_input_phone_title = 2131952036;
        public static int error_activate_description = 2131952083;
        public static int error_activate_retry = 2131952084;
        public static int error_activate_title = 2131952085;
        public static int error_authorize_again = 2131952090;
        public static int error_no_connection = 2131952098;
        public static int error_no_connection_interrupted = 2131952100;
        public static int error_not_activated_yet = 2131952102;
        public static int error_not_authorized = 2131952103;
        public static int error_not_found_key_for_recaptcha = 2131952104;
        public static int error_registration_is_possible_only_by_phone = 2131952109;
        public static int error_resource_is_not_found = 2131952110;
        public static int error_server_account_is_blocked = 2131952111;
        public static int error_server_address_care_service = 2131952112;
        public static int error_server_cabinet_not_activated = 2131952113;
        public static int error_server_incorrect_code = 2131952114;
        public static int error_server_incorrect_current_password = 2131952115;
        public static int error_server_incorrect_password = 2131952116;
        public static int error_server_limit_wrong_code = 2131952117;
        public static int error_server_request_error = 2131952118;
        public static int error_server_unsafe_new_password = 2131952119;
        public static int error_sign_in_invalid_login = 2131952120;
        public static int error_title = 2131952125;
        public static int error_try_again = 2131952126;
        public static int error_unknown = 2131952129;
        public static int error_user_not_found = 2131952130;
        public static int error_you_have_already_linked_this_phone = 2131952131;
        public static int error_you_should_type_phone = 2131952132;
        public static int fragment_auth_by_code_get_code = 2131952231;
        public static int fragment_auth_by_code_send_code_by_phone_fmt = 2131952232;
        public static int fragment_auth_by_password_forgot_password_text = 2131952233;
        public static int fragment_auth_by_password_input_hint = 2131952234;
        public static int fragment_auth_by_password_password_cannot_be_empty_error = 2131952235;
        public static int fragment_auth_by_password_title = 2131952236;
        public static int fragment_code_confirmation_can_resend_after = 2131952252;
        public static int fragment_code_confirmation_code_from_email_title = 2131952253;
        public static int fragment_code_confirmation_code_from_sms_title = 2131952254;
        public static int fragment_code_confirmation_code_was_send = 2131952255;
        public static int fragment_code_confirmation_input_code_from_email_title = 2131952256;
        public static int fragment_code_confirmation_input_code_from_sms_title = 2131952257;
        public static int fragment_code_confirmation_resend_button = 2131952258;
        public static int fragment_code_confirmation_resend_code_time = 2131952259;
        public static int fragment_code_confirmation_resend_code_time_fmt = 2131952260;
        public static int fragment_code_confirmation_send_code_fmt = 2131952261;
        public static int fragment_code_confirmation_toolbar_title = 2131952262;
        public static int fragment_input_phone_number_hint = 2131952311;
        public static int fragment_input_phone_number_title = 2131952312;
        public static int fragment_setup_password_new_password = 2131952562;
        public static int fragment_setup_password_password_tips = 2131952563;
        public static int fragment_sign_in_button = 2131952564;
        public static int kaspi_app_new_version = 2131952640;
        public static int layout_auth_email_empty_password = 2131952694;
        public static int layout_auth_email_forgot_password = 2131952695;
        public static int layout_auth_email_hint = 2131952696;
        public static int layout_auth_email_invalid_email = 2131952697;
        public static int layout_auth_email_invalid_login = 2131952698;
        public static int layout_auth_email_invalid_phone = 2131952699;
        public static int layout_auth_email_login = 2131952700;
        public static int layout_auth_email_password_hint = 2131952701;
        public static int layout_auth_email_whitespace_password = 2131952702;
        public static int layout_auth_login_sign_with_kaspi = 2131952703;
        public static int layout_bottom_dialog_code_form_description_fmt = 2131952704;
        public static int layout_bottom_dialog_phone_form_description = 2131952705;
        public static int layout_bottom_dialog_phone_form_title = 2131952706;
        public static int layout_password_complexity_text = 2131952825;
        public static int layout_password_complexity_text_fmt = 2131952826;
        public static int layout_settings_new_password_hint = 2131952850;
        public static int layout_settings_repeat_password_hint = 2131952851;
        public static int layout_settings_safe_button_text = 2131952852;
        public static int layout_settings_title = 2131952853;
        public static int layout_sms_confirm_code_form_empty_number = 2131952854;
        public static int layout_sms_confirm_code_form_length_not_valid = 2131952855;
        public static int layout_sms_confirm_code_form_not_valid_number = 2131952856;
        public static int layout_sms_confirm_code_form_resend_time_fmt = 2131952857;
        public static int layout_sms_confirm_code_form_send_again_button_text = 2131952858;
        public static int layout_sms_confirm_message_sent_email_fmt = 2131952859;
        public static int layout_sms_confirm_message_sent_email_title = 2131952860;
        public static int layout_sms_confirm_message_sent_phone_fmt = 2131952861;
        public static int layout_sms_confirm_message_sent_phone_title = 2131952862;
        public static int layout_sms_confirm_phone_step_message = 2131952863;
        public static int layout_sms_confirm_phone_step_message_title = 2131952864;
        public static int layout_sms_confirm_phones_default_prefix = 2131952865;
        public static int layout_sms_confirm_view_phone_form_continue_button_text = 2131952866;
        public static int layout_sms_confirmation_code_sent_text = 2131952867;
        public static int layout_sms_confirmation_send_again_text = 2131952868;
        public static int layout_sms_confirmation_timer_text_fmt = 2131952869;
        public static int layout_sms_confirmation_title_text = 2131952870;
        public static int layout_sms_confirmation_wrong_code_limit_text = 2131952871;
        public static int layout_sms_confirmation_wrong_code_text = 2131952872;
        public static int password_complexity_difficult = 2131953063;
        public static int password_complexity_easy = 2131953064;
        public static int password_complexity_easy_info_text = 2131953065;
        public static int password_complexity_medium = 2131953066;
        public static int sms_confirm_not_requested_yet = 2131953193;
        public static int sms_confirm_request_retry_time_not_passed = 2131953194;
        public static int unauthenticated_error = 2131953223;
        public static int update = 2131953225;

        private string() {}
    }

    public static final class style {
        public static int DefaultDialogTheme = 2132017583;
        public static int DefaultTransparentDialogStyle = 2132017584;
        public static int DefaultTransparentDialogTheme = 2132017585;
        public static int InputPhoneDialogTheme = 2132017647;
        public static int InputPhoneEditText = 2132017648;
        public static int InputPhoneModalStyle = 2132017649;
        public static int AlbeVoAuth = 2132017668;
        public static int AlbeVoAuthProgressBar = 2132017701;
        public static int AlbeVoAuth_AddPhoneButton = 2132017669;
        public static int AlbeVoAuth_AddPhoneButton_VisibilityStatus = 2132017670;
        public static int AlbeVoAuth_Alert_Delete = 2132017671;
        public static int AlbeVoAuth_Alert_DeleteButton = 2132017672;
        public static int AlbeVoAuth_AppCompatEditText = 2132017673;
        public static int AlbeVoAuth_AppCompatEditText_EmailField = 2132017674;
        public static int AlbeVoAuth_AppCompatEditText_LoginField = 2132017675;
        public static int AlbeVoAuth_AppCompatEditText_PasswordField = 2132017676;
        public static int AlbeVoAuth_BorderlessButton = 2132017677;
        public static int AlbeVoAuth_BorderlessButton_Delete = 2132017678;
        public static int AlbeVoAuth_Button = 2132017679;
        public static int AlbeVoAuth_Divider = 2132017680;
        public static int AlbeVoAuth_ForgotButton = 2132017681;
        public static int AlbeVoAuth_ImageButton = 2132017682;
        public static int AlbeVoAuth_ImageButton_Close = 2132017683;
        public static int AlbeVoAuth_LoginButton = 2132017684;
        public static int AlbeVoAuth_Logo = 2132017685;
        public static int AlbeVoAuth_NextButton = 2132017686;
        public static int AlbeVoAuth_TextAppearance = 2132017687;
        public static int AlbeVoAuth_TextAppearance_Large = 2132017688;
        public static int AlbeVoAuth_TextAppearance_PhoneTitle = 2132017689;
        public static int AlbeVoAuth_TextAppearance_TimerText = 2132017690;
        public static int AlbeVoAuth_TextAppearance_TimerText_Styled = 2132017691;
        public static int AlbeVoAuth_TextInputLayout = 2132017692;
        public static int AlbeVoAuth_TextInputLayout_EmailField = 2132017693;
        public static int AlbeVoAuth_TextInputLayout_LoginField = 2132017694;
        public static int AlbeVoAuth_TextInputLayout_PasswordField = 2132017695;
        public static int AlbeVoAuth_TextInputLayout_PasswordToggleTint = 2132017696;
        public static int AlbeVoAuth_ToolBarStyle = 2132017697;
        public static int AlbeVoAuth_ToolbarSubtitleTextAppearance = 2132017698;
        public static int AlbeVoAuth_ToolbarTitleTextAppearance = 2132017699;
        public static int AlbeVoAuth_Transparent = 2132017700;
        public static int PasswordComplexityTextStyle = 2132017786;
        public static int PasswordComplexityViewStyle = 2132017787;
        public static int PhoneListIconText = 2132017794;
        public static int PhoneListLabel = 2132017795;
        public static int PhoneListNumber = 2132017796;
        public static int SmsConfirmationCodeEditText = 2132017936;
        public static int SmsConfirmationCodeSendAgainButton = 2132017937;
        public static int SmsConfirmationDialog = 2132017938;
        public static int SmsConfirmationDialogBorderlessButtonStyle = 2132017945;
        public static int SmsConfirmationDialog_CloseIcon = 2132017939;
        public static int SmsConfirmationDialog_CodeEditText = 2132017940;
        public static int SmsConfirmationDialog_ErrorText = 2132017941;
        public static int SmsConfirmationDialog_PhoneNumber = 2132017942;
        public static int SmsConfirmationDialog_SubTitle = 2132017943;
        public static int SmsConfirmationDialog_Title = 2132017944;
        public static int SmsConfirmationHintTextView = 2132017946;
        public static int SmsConfirmationHintTitleTextView = 2132017947;
        public static int SmsConfirmationPhoneEditText = 2132017948;
        public static int SmsConfirmationPhoneErrorText = 2132017949;
        public static int UpdateAppBottomSheet_BorderlessButton = 2132018324;

        private style() {}
    }

    public static final class styleable {
        public static int[] PasswordComplexityIndicator = {2130969664, 2130969665, 2130969666, 2130969667, 2130969668,
                2130969669, 2130969670};
        public static int PasswordComplexityIndicator_pci_padding = 0;
        public static int PasswordComplexityIndicator_pci_stroke_color_level_default = 1;
        public static int PasswordComplexityIndicator_pci_stroke_color_level_difficult = 2;
        public static int PasswordComplexityIndicator_pci_stroke_color_level_easy = 3;
        public static int PasswordComplexityIndicator_pci_stroke_color_level_medium = 4;
        public static int PasswordComplexityIndicator_pci_stroke_height = 5;
        public static int PasswordComplexityIndicator_pci_stroke_margin = 6;
        public static int[] PasswordTextInput = {16843088, 2130969813};
        public static int PasswordTextInput_android_hint = 0;
        public static int PasswordTextInput_showPasswordType = 1;

        private styleable() {}
    }
}
