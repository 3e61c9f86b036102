package kz.albevo.payments;

public final class R {
  private R() {}

  public static final class animator {
    public static int button_info_state_list_animator = 0x7f020001;

    public static int button_state_list_animator = 0x7f020002;

    private animator() {}
  }

  public static final class color {
    public static int accent = 0x7f060019;

    /** Цвет фона бонусной плашки */
    public static int app_bonuses_bg = 0x7f060039;

    public static int black = 0x7f060092;

    public static int blue = 0x7f060097;

    /** Цвет обводки кнопок */
    public static int button_stroke = 0x7f0600af;

    public static int default_background = 0x7f0600e4;

    public static int enabled_button_background = 0x7f06012b;

    public static int primary = 0x7f060449;

    public static int primary_dark = 0x7f06044a;

    public static int separator = 0x7f060472;

    public static int success_background = 0x7f06047a;

    public static int text_link = 0x7f060487;

    public static int text_primary = 0x7f060488;

    public static int text_secondary = 0x7f06048c;

    public static int white = 0x7f06049d;

    public static int yellow = 0x7f0604a6;

    private color() {}
  }

  public static final class dimen {
    public static int activity_balance_fill_amount_bonus_background_height = 0x7f070051;

    /**
     * Высота плашки с надписью бонусов
     */
    public static int activity_balance_fill_amount_bonus_text_height = 0x7f070052;

    /** Высота поля ввода суммы */
    public static int activity_balance_fill_amount_edit_text_height = 0x7f070053;

    public static int amount_preset_button_background_corner_radius = 0x7f07009f;

    public static int amount_preset_button_height = 0x7f0700a0;

    public static int amount_preset_button_padding = 0x7f0700a1;

    /** Размер шрифта key-value информации */
    public static int bonus_info_item_text_size = 0x7f0700ba;

    /** Отступ между элементами key-value информации */
    public static int bonus_info_item_view_margin = 0x7f0700bb;

    public static int bonus_label_background_corner_radius = 0x7f0700bc;

    public static int bonus_label_background_stroke = 0x7f0700bd;

    public static int bottom_sheet_back_button_size = 0x7f0700c7;

    public static int bottom_sheet_background_corners_radius = 0x7f0700c8;

    public static int bottom_sheet_close_button_inner_spacing = 0x7f0700ca;

    public static int bottom_sheet_close_button_size = 0x7f0700cb;

    public static int bottom_sheet_close_button_spacing_right = 0x7f0700cc;

    public static int bottom_sheet_close_button_spacing_top = 0x7f0700cd;

    /** Паддинг снизу скрол-вью с вариантами оплаты */
    public static int bottom_sheet_recycler_view_padding_bottom = 0x7f0700ce;

    public static int bottom_sheet_separator_height = 0x7f0700cf;

    public static int bottom_sheet_separator_margin_bottom = 0x7f0700d0;

    public static int button_background_corner_radius = 0x7f0700d6;

    public static int button_background_stroke = 0x7f0700d7;

    public static int fragment_payment_success_info_text_extra_line_spacing = 0x7f070207;

    public static int ic_ok_icon_size = 0x7f07021f;

    public static int layout_bonus_info_item_height = 0x7f070288;

    public static int padding_10x = 0x7f070618;

    public static int padding_15x = 0x7f07061b;

    public static int padding_1x = 0x7f07061e;

    public static int padding_20x = 0x7f07061f;

    public static int padding_3x = 0x7f070625;

    public static int padding_4x = 0x7f070628;

    public static int padding_5x = 0x7f070629;

    public static int payment_method_item_big_icon_size = 0x7f07062f;

    public static int payment_method_item_height_big = 0x7f070630;

    public static int payment_method_item_height_small = 0x7f070631;

    public static int payment_method_item_icon_margin_top = 0x7f070632;

    public static int payment_method_item_padding_bottom = 0x7f070633;

    public static int payment_method_item_small_icon_size = 0x7f070634;

    public static int payment_method_item_text_layout_height = 0x7f070635;

    /** Отступ между иконкой и тайтлом в ивенте с платежкой */
    public static int payment_method_item_text_to_icon_gap = 0x7f070636;

    public static int payment_method_title_line_spacing_extra_size = 0x7f070637;

    public static int payment_methods_list_bottom_space = 0x7f070638;

    /** Стандартная высота primary-кнопки */
    public static int primary_button_height = 0x7f07064f;

    /** Высота линии стандартной полоски прогресс бара */
    public static int progress_bar_line_height = 0x7f070650;

    public static int separator_size = 0x7f070656;

    public static int success_title_height = 0x7f07066f;

    public static int text_content_large = 0x7f070675;

    public static int text_content_small = 0x7f070676;

    public static int text_header_medium = 0x7f070678;

    public static int text_header_small = 0x7f070679;

    public static int text_size_13 = 0x7f07068d;

    public static int text_size_14 = 0x7f07068f;

    public static int text_size_16 = 0x7f070692;

    public static int text_size_18 = 0x7f070695;

    public static int text_size_20 = 0x7f070697;

    public static int text_size_32 = 0x7f07069a;

    public static int view_margin_10 = 0x7f0706cb;

    public static int view_margin_15 = 0x7f0706cc;

    public static int view_margin_16 = 0x7f0706cd;

    public static int view_margin_20 = 0x7f0706ce;

    public static int view_margin_26 = 0x7f0706cf;

    public static int view_margin_30 = 0x7f0706d0;

    public static int view_margin_32 = 0x7f0706d1;

    public static int view_margin_4 = 0x7f0706d2;

    public static int view_margin_5 = 0x7f0706d3;

    public static int view_margin_6 = 0x7f0706d4;

    public static int view_margin_8 = 0x7f0706d5;

    private dimen() {}
  }

  public static final class drawable {
    public static int amount_preset_button_background = 0x7f08042f;

    public static int bottom_sheet_background_white = 0x7f080599;

    public static int bottom_sheet_success_text_background = 0x7f08059b;

    public static int button_disabled_background = 0x7f0805ae;

    public static int button_enabled_background = 0x7f0805af;

    /**
     * <p>тут указываем цвет кнопки в зависимости от активного состояния</p>
     */
    public static int button_primary_background_selector = 0x7f0805b0;

    /**
     * <p> тут мы указываем селектор для текста в зависимости от состояния кнопки.</p>
     */
    public static int button_primary_text_color_selector = 0x7f0805b1;

    public static int empty_payment_method_background = 0x7f0805e2;

    public static int ic_activ_payment_method = 0x7f0805f7;

    public static int ic_balance_torvilio = 0x7f080643;

    public static int ic_balance_krisha = 0x7f080644;

    /** иконка метода оплаты balance */
    public static int ic_balance_payment_method = 0x7f080645;

    public static int ic_bank_card = 0x7f080646;

    public static int ic_beeline_card_payment_method = 0x7f080649;

    public static int ic_beeline_payment_method = 0x7f08064a;

    public static int ic_bonus_info = 0x7f080657;

    public static int ic_bonus_sign = 0x7f080658;

    public static int ic_close = 0x7f0806da;

    public static int ic_close_cross = 0x7f0806e1;

    public static int ic_currency_tenge = 0x7f080715;

    public static int ic_geo = 0x7f080767;

    public static int ic_google_play_payment_method = 0x7f080770;

    public static int ic_huawei_payment_method = 0x7f080782;

    public static int ic_kaspi_payment_method = 0x7f08079a;

    /** иконка метода оплаты mcard */
    public static int ic_master_card_payment_method = 0x7f0807cb;

    public static int ic_medals = 0x7f0807ce;

    public static int ic_ok = 0x7f08081d;

    /** иконка метода оплаты qiwi_wallet */
    public static int ic_qiwi_payment_method = 0x7f080871;

    /** иконка метода оплаты terminal */
    public static int ic_terminal_payment_method = 0x7f080907;

    public static int ic_visa_master_card_payment_method = 0x7f080933;

    /** иконка метода оплаты visa */
    public static int ic_visa_payment_method = 0x7f080934;

    public static int ic_web_transfer = 0x7f08093f;

    /** Фон бонусов */
    public static int text_bonus_background = 0x7f080a22;

    private drawable() {}
  }

  public static final class font {
    public static int roboto_medium = 0x7f090010;

    private font() {}
  }

  public static final class id {
    public static int activity_balance_fill_amount_choose_payment_method_button = 0x7f0a006c;

    public static int activity_balance_fill_amount_input_header_text = 0x7f0a006d;

    public static int activity_balance_fill_amount_menu_item_history = 0x7f0a006e;

    public static int activity_balance_fill_amount_presets_container = 0x7f0a006f;

    public static int activity_balance_fill_amount_presets_horizontal_scroll = 0x7f0a0070;

    public static int activity_balance_fill_amount_toolbar = 0x7f0a0071;

    public static int activity_balance_fill_amount_top_progress_bar = 0x7f0a0072;

    public static int activity_balance_fill_amount_value_edit_text = 0x7f0a0073;

    public static int activity_balance_fill_amount_value_edit_text_separator = 0x7f0a0074;

    public static int activity_balance_fill_bonus_background = 0x7f0a0075;

    /** Блок с информацией о бонусной программе */
    public static int activity_balance_fill_bonus_info_group = 0x7f0a0076;

    public static int activity_balance_fill_bonus_info_icon = 0x7f0a0077;

    public static int activity_balance_fill_bonus_text = 0x7f0a0078;

    public static int activity_balance_fill_bonus_tip_text = 0x7f0a0079;

    public static int activity_balance_fill_currency = 0x7f0a007a;

    public static int activity_payment_web_done = 0x7f0a00bd;

    public static int activity_payment_web_smooth_progress_bar = 0x7f0a00be;

    public static int activity_payment_web_toolbar = 0x7f0a00bf;

    public static int activity_payment_web_view_wrapper = 0x7f0a00c1;

    public static int bonuses_recycler_view = 0x7f0a0165;

    public static int empty_payment_methods_layout = 0x7f0a0261;

    public static int fragment_bonuses_info_bottom_sheet_close_button = 0x7f0a02fd;

    public static int fragment_bonuses_info_bottom_sheet_subtitle = 0x7f0a02fe;

    public static int fragment_bonuses_info_bottom_sheet_title = 0x7f0a02ff;

    /** <p>кнопка назад</p> */
    public static int fragment_payment_methods_bottom_sheet_back_button = 0x7f0a03b4;

    /** <p>кнопка крестика</p> */
    public static int fragment_payment_methods_bottom_sheet_close_button = 0x7f0a03b5;

    public static int fragment_payment_methods_bottom_sheet_progress_bar = 0x7f0a03b6;

    public static int fragment_payment_methods_bottom_sheet_title = 0x7f0a03b7;

    public static int fragment_payment_success_action_button = 0x7f0a03bb;

    public static int fragment_payment_success_bottom_sheet_title = 0x7f0a03bc;

    public static int fragment_payment_success_info_text = 0x7f0a03bd;

    public static int fragment_payment_success_medals_image = 0x7f0a03be;

    public static int fragment_payment_success_title_background = 0x7f0a03bf;

    public static int fragment_payment_success_title_icon = 0x7f0a03c0;

    public static int layout_bonus_info_item_text = 0x7f0a05fe;

    public static int layout_item_payment_method_arrow_icon = 0x7f0a075e;

    public static int layout_item_payment_method_container = 0x7f0a075f;

    public static int layout_item_payment_method_icon = 0x7f0a0760;

    public static int layout_item_payment_method_icon_placeholder = 0x7f0a0761;

    public static int layout_item_payment_method_tag_text = 0x7f0a0762;

    public static int layout_item_payment_method_text_payment_method_sub_title = 0x7f0a0763;

    public static int layout_item_payment_method_text_payment_method_title = 0x7f0a0764;

    public static int layout_toolbar = 0x7f0a08fd;

    public static int payment_methods_recycler_view = 0x7f0a09c8;

    private id() {}
  }

  public static final class layout {
    public static int activity_balance_fill_amount = 0x7f0d0022;

    public static int activity_payments_web = 0x7f0d003b;

    public static int fragment_bonuses_info_bottom_sheet = 0x7f0d009e;

    public static int fragment_payment_methods_bottom_sheet = 0x7f0d00cd;

    public static int fragment_payment_success_bottom_sheet = 0x7f0d00cf;

    public static int layout_amount_preset_button = 0x7f0d0160;

    public static int layout_bonus_info_item = 0x7f0d0167;

    public static int layout_empty_payment_method_item = 0x7f0d0192;

    public static int layout_payment_method_item = 0x7f0d0215;

    public static int layout_toolbar = 0x7f0d025a;

    private layout() {}
  }

  public static final class menu {
    public static int activity_balance_fill_amount_menu = 0x7f0f0001;

    private menu() {}
  }

  public static final class string {
    public static int activity_balance_fill_amount_bonus_text_fmt = 0x7f130040;

    public static int activity_balance_fill_amount_choose_payment_method_button = 0x7f130041;

    public static int activity_balance_fill_amount_history_menu_item_title = 0x7f130042;

    public static int activity_balance_fill_amount_text = 0x7f130043;

    public static int activity_balance_fill_screen_title = 0x7f130044;

    public static int activity_payment_success = 0x7f130071;

    public static int activity_payment_web_attention = 0x7f130072;

    public static int activity_payment_web_cancel = 0x7f130073;

    public static int activity_payment_web_connection_error = 0x7f130074;

    public static int activity_payment_web_done = 0x7f130075;

    public static int activity_payment_web_error = 0x7f130076;

    public static int activity_payment_web_open = 0x7f130077;

    public static int activity_payment_web_open_browser = 0x7f130078;

    public static int activity_payment_web_retry = 0x7f130079;

    public static int activity_payment_web_ssl_error = 0x7f13007a;

    public static int activity_payment_web_time_out_error = 0x7f13007b;

    public static int balance_fill_canceled_error_text = 0x7f130140;

    public static int balance_fill_failed_error_text = 0x7f130141;

    public static int bonus_info_fmt = 0x7f130142;

    public static int bonuses_info_screen_subtitle = 0x7f130143;

    public static int bonuses_info_screen_title = 0x7f130144;

    public static int bonuses_info_tip = 0x7f130145;

    public static int cancel = 0x7f13015b;

    public static int dialog_button_account_recharge = 0x7f130199;

    public static int enter = 0x7f1301d0;

    public static int error = 0x7f1301d1;

    public static int error_advert_not_found = 0x7f1301d6;

    public static int error_authorize_again = 0x7f1301da;

    public static int error_inapp_billing = 0x7f1301e1;

    public static int error_no_connection = 0x7f1301e2;

    public static int error_phone_not_found = 0x7f1301ec;

    public static int error_unknown = 0x7f130201;

    public static int fragment_payment_list_error_not_enough_money_to_make_this_payment_service = 0x7f1302d5;

    public static int fragment_payment_list_payment_canceled = 0x7f1302d8;

    public static int fragment_payment_success_action_button_text = 0x7f1302e3;

    public static int fragment_payment_success_info = 0x7f1302e4;

    public static int fragment_payment_success_title_text = 0x7f1302e5;

    public static int fragment_payment_success_title_text_fmt = 0x7f1302e6;

    public static int ok = 0x7f1305a3;

    public static int payment_canceled_error_text = 0x7f1305b0;

    public static int payment_error_handler_list_server_error = 0x7f1305b2;

    public static int payment_error_handler_list_server_retry_error = 0x7f1305b3;

    public static int payment_failed_error_text = 0x7f1305b4;

    public static int payment_methods_label = 0x7f1305b6;

    /**
     * Текст кнопки в снекбаре, позволяет закрыть снекбар.
     */
    public static int snack_bar_action_text_close = 0x7f13062b;

    /**
     * Символ тенге.
     */
    public static int tenge_currency_sign = 0x7f130641;

    private string() {}
  }

  public static final class style {
    public static int AlertDialogTheme = 0x7f140011;

    public static int AppTheme_Widget_ActionButton = 0x7f14003c;

    public static int BorderlessButtonStyle = 0x7f14017a;

    public static int DefaultTransparentDialogStyle = 0x7f1401b0;

    public static int DefaultTransparentDialogTheme = 0x7f1401b1;

    public static int PaymentsModuleTheme = 0x7f14027e;

    private style() {}
  }
}
