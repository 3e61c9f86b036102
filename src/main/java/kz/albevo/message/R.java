package kz.albevo.message;

public final class R {
  private R() {
  }

  public static final class array {
    private array() {
    }

    public static int error_message_actions_array = 2130903046;

    public static int pending_message_actions_array = 2130903049;
  }

  public static final class attr {
    private attr() {
    }

    public static int bottomLeftCorner = 2130968742;

    public static int bottomRightCorner = 2130968744;

    public static int bubbleColor = 2130968760;

    public static int buttonsColor = 2130968787;

    public static int cpv_animAutostart = 2130968979;

    public static int cpv_animDuration = 2130968980;

    public static int cpv_animSteps = 2130968981;

    public static int cpv_animSwoopDuration = 2130968982;

    public static int cpv_animSyncDuration = 2130968983;

    public static int cpv_color = 2130968984;

    public static int cpv_indeterminate = 2130968985;

    public static int cpv_maxProgress = 2130968986;

    public static int cpv_progress = 2130968987;

    public static int cpv_startAngle = 2130968988;

    public static int cpv_thickness = 2130968989;

    public static int radioButtonStyle = 2130969716;

    public static int textView = 2130970022;

    public static int timeView = 2130970047;

    public static int topLeftCorner = 2130970078;

    public static int topRightCorner = 2130970079;
  }

  public static final class bool {
    private bool() {
    }

    public static int cpv_default_anim_autostart = 2131034114;

    public static int cpv_default_is_indeterminate = 2131034115;
  }

  public static final class color {
    private color() {
    }

    public static int cpv_default_color = 2131099866;

    public static int layout_message_swindler_warning_separator = 2131100056;

    public static int message_activity_torvilio_analytics_red = 2131100557;

    public static int message_activity_my_conversations_unread_threads = 2131100558;

    public static int message_app_accent = 2131100559;

    public static int message_app_accent_light = 2131100560;

    public static int message_app_almost_transparent = 2131100561;

    public static int message_app_black_primary = 2131100562;

    public static int message_app_black_stroke = 2131100563;

    public static int message_app_blue_second = 2131100564;

    public static int message_app_grey = 2131100565;

    public static int message_app_grey_300 = 2131100566;

    public static int message_app_grey_400 = 2131100567;

    public static int message_app_grey_600 = 2131100568;

    public static int message_app_grey_800 = 2131100569;

    public static int message_app_grey_lightest = 2131100570;

    public static int message_app_grey_primary = 2131100571;

    public static int message_app_primary = 2131100572;

    public static int message_app_primary_dark = 2131100573;

    public static int message_app_primary_dark_splash = 2131100574;

    public static int message_app_red_primary = 2131100575;

    public static int message_app_secondary = 2131100576;

    public static int message_app_text_black_primary = 2131100577;

    public static int message_app_white = 2131100578;

    public static int message_app_white_26 = 2131100579;

    public static int message_app_white_darker = 2131100580;

    public static int message_bg_activity_conversation_big_button_cancel_transparent = 2131100581;

    public static int message_bg_activity_conversation_big_button_mic_transparent = 2131100582;

    public static int message_blue = 2131100583;

    public static int message_button_stroke = 2131100584;

    public static int message_conversation_item_bubble_in = 2131100585;

    public static int message_conversation_item_bubble_out = 2131100586;

    public static int message_conversations_divider = 2131100587;

    public static int message_enabled_button_background = 2131100588;

    public static int message_fragment_advert_details_divider = 2131100589;

    public static int message_item_message_block_background = 2131100590;

    public static int message_item_message_block_info = 2131100591;

    public static int message_item_message_block_status_label = 2131100592;

    public static int message_item_message_button_description = 2131100593;

    public static int message_item_message_text_color = 2131100594;

    public static int message_layout_auto_credit_gray_light = 2131100595;

    public static int message_layout_input_divider = 2131100596;

    public static int message_layout_item_advert_photo_error_view = 2131100597;

    public static int message_layout_item_conversation_message_unread_bullet_color = 2131100598;

    public static int message_layout_item_message_separator_new = 2131100599;

    public static int message_layout_item_messages_date = 2131100600;

    public static int message_layout_message_image_empty_image_background = 2131100601;

    public static int message_layout_notification_bottom_sheet_icon_background_color = 2131100602;

    public static int message_nps_blue = 2131100603;

    public static int message_search_list_background = 2131100604;

    public static int message_step_black_stroke = 2131100605;

    public static int message_text_link = 2131100606;

    public static int message_text_primary_color = 2131100607;

    public static int message_text_secondary_color = 2131100608;

    public static int message_transparent_color = 2131100609;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int activity_conversation_big_button_external_size = 2131165268;

    public static int activity_conversation_big_button_internal_size = 2131165269;

    public static int activity_conversation_big_button_lock_recording_distance = 2131165270;

    public static int activity_conversation_big_button_margin_bottom = 2131165271;

    public static int activity_conversation_big_button_margin_right = 2131165272;

    public static int activity_conversation_big_button_padding = 2131165273;

    public static int activity_conversation_big_button_size = 2131165274;

    public static int activity_conversation_big_button_stop_recording_distance = 2131165275;

    public static int activity_conversation_big_button_stop_recording_touch_up_distance = 2131165276;

    public static int activity_conversation_progress_height = 2131165277;

    public static int activity_conversation_record_corner = 2131165278;

    public static int activity_conversation_record_height = 2131165279;

    public static int activity_conversation_record_inner_height = 2131165280;

    public static int activity_conversation_record_lockable_margin_bottom = 2131165281;

    public static int activity_conversation_record_lockable_margin_right = 2131165282;

    public static int activity_conversation_record_playable_corner = 2131165283;

    public static int activity_conversation_record_playable_padding_left_right = 2131165284;

    public static int activity_conversation_record_playable_padding_top_bottom = 2131165285;

    public static int activity_conversation_record_width = 2131165286;

    public static int activity_conversation_toolbar_height = 2131165287;

    public static int any_corner_radius = 2131165347;

    public static int any_promoted_service_title_extra_spacing = 2131165348;

    public static int bottom_sheet_background_corners_radius_16x = 2131165385;

    public static int button_background_corner_radius = 2131165398;

    public static int button_background_stroke = 2131165399;

    public static int conversation_bottom_elevation = 2131165417;

    public static int conversation_button_elevation = 2131165418;

    public static int conversation_toolbar_elevation = 2131165419;

    public static int conversations_divider_margin_left = 2131165420;

    public static int conversations_empty_info_margin = 2131165421;

    public static int conversations_empty_info_spacing = 2131165422;

    public static int conversations_message_status_width = 2131165423;

    public static int conversations_subtitle_gone_margin_left = 2131165424;

    public static int conversations_subtitle_margin_left = 2131165425;

    public static int cpv_default_thickness = 2131165438;

    public static int default_button_height = 2131165461;

    public static int default_icon_size = 2131165468;

    public static int default_progress_view_height = 2131165474;

    public static int default_toolbar_elevation = 2131165476;

    public static int elevation_2 = 2131165615;

    public static int elevation_4 = 2131165617;

    public static int elevation_6 = 2131165619;

    public static int elevation_8 = 2131165621;

    public static int extra_large_line_height = 2131165629;

    public static int fragment_attach_location_goto_current_location_size = 2131165642;

    public static int fragment_attach_location_selected_location_height = 2131165643;

    public static int fragment_attach_location_selected_location_height_half = 2131165644;

    public static int fragment_attach_location_selected_location_pin_height = 2131165645;

    public static int fragment_attach_location_selected_location_width = 2131165646;

    public static int fragment_comment_post_authorized_text_line_spacing = 2131165651;

    public static int fragment_location_address_fab_margin_bottom = 2131165696;

    public static int fragment_location_address_fab_min_height = 2131165697;

    public static int fragment_location_current_geoposition_size = 2131165698;

    public static int fragment_location_toast_y_offset = 2131165699;

    public static int fragment_own_advert_list_empty_button_min_height = 2131165700;

    public static int item_attach_location_min_height = 2131165739;

    public static int item_conversation_user_profile_height = 2131165743;

    public static int item_conversation_user_profile_width = 2131165744;

    public static int item_message_basic_any_side_margin = 2131165759;

    public static int item_own_advert_image_height = 2131165760;

    public static int item_own_advert_image_width = 2131165761;

    public static int items_conversation_button_padding = 2131165782;

    public static int items_message_agent_advert_badge_corner = 2131165783;

    public static int items_message_agent_advert_image_corner = 2131165784;

    public static int items_message_bubble_corner_small = 2131165785;

    public static int items_message_buttons_corner = 2131165786;

    public static int items_message_buttons_corner_small = 2131165787;

    public static int items_message_corner = 2131165788;

    public static int items_message_image_corner = 2131165789;

    public static int items_message_image_corner_small = 2131165790;

    public static int items_message_image_max_size_height = 2131165791;

    public static int items_message_image_max_size_width = 2131165792;

    public static int items_message_image_with_badge_image_height = 2131165793;

    public static int items_message_preview_image_height = 2131165794;

    public static int items_message_preview_image_width = 2131165795;

    public static int items_message_preview_quote_width = 2131165796;

    public static int items_message_preview_text_line_spacing = 2131165797;

    public static int items_message_preview_text_margin = 2131165798;

    public static int items_message_status_margin_left = 2131165799;

    public static int layout_contact_ad_owner_height = 2131165840;

    public static int layout_item_conversation_message_rating_height = 2131165886;

    public static int layout_message_button_time_view_top_margin = 2131165911;

    public static int layout_message_button_view_height = 2131165912;

    public static int layout_message_image_progress_bar_size = 2131165913;

    public static int layout_message_info_block_item_container_padding_horizontal = 2131165914;

    public static int layout_message_info_block_item_text_line_spacing = 2131165915;

    public static int layout_message_info_block_item_text_margin_left = 2131165916;

    public static int layout_message_location_height = 2131165917;

    public static int layout_message_location_height_half = 2131165918;

    public static int layout_message_location_width = 2131165919;

    public static int layout_message_step_number_size = 2131165920;

    public static int layout_message_vertical_padding = 2131165921;

    public static int layout_progress_bar_bottom = 2131165933;

    public static int layout_send_message_audio_record_button_padding = 2131165956;

    public static int layout_send_message_audio_record_button_size = 2131165957;

    public static int layout_send_message_input_audio_recorded_padding_right = 2131165958;

    public static int layout_send_message_input_audio_recorded_send_size = 2131165959;

    public static int layout_send_message_input_audio_recording_duration_margin_left = 2131165960;

    public static int layout_send_message_input_audio_recording_indicator_size = 2131165961;

    public static int layout_send_message_input_audio_recording_left_arrow_margin_left = 2131165962;

    public static int layout_send_message_input_audio_recording_padding_bottom = 2131165963;

    public static int layout_send_message_input_audio_recording_padding_top = 2131165964;

    public static int layout_send_message_input_cancel_upload_button_size = 2131165965;

    public static int layout_send_message_input_edit_text_padding_right = 2131165966;

    public static int layout_send_message_input_image_size = 2131165967;

    public static int layout_send_message_input_select_image_margin_right = 2131165968;

    public static int layout_send_message_input_select_image_padding = 2131165969;

    public static int layout_send_message_input_select_image_size = 2131165970;

    public static int layout_send_message_preview_image_height = 2131165971;

    public static int layout_send_message_preview_image_width = 2131165972;

    public static int layout_send_message_preview_quote_width = 2131165973;

    public static int max_round_corner_radius = 2131166379;

    public static int message_audio_control_button_size = 2131166381;

    public static int message_preview_image_error_icon_height = 2131166382;

    public static int message_preview_image_error_icon_width = 2131166383;

    public static int message_preview_image_height = 2131166384;

    public static int message_preview_image_width = 2131166385;

    public static int multi_select_item_image_size_medium = 2131166706;

    public static int outline_stroke_width = 2131166736;

    public static int padding_14x = 2131166746;

    public static int primary_button_height = 2131166799;

    public static int separator_height = 2131166804;

    public static int text_extra_large_size = 2131166839;

    public static int text_large_size = 2131166842;

    public static int text_line_spacing = 2131166843;

    public static int text_medium_extra_size = 2131166853;

    public static int text_medium_size = 2131166855;

    public static int text_moderate_extra_size = 2131166856;

    public static int text_moderate_size = 2131166857;

    public static int text_small_extra_size = 2131166878;

    public static int text_small_size = 2131166879;

    public static int text_spacing_medium = 2131166883;

    public static int text_tiny_extra_size = 2131166884;

    public static int text_tiny_size = 2131166885;

    public static int view_extra_extra_large_margin = 2131166914;

    public static int view_extra_large_margin = 2131166916;

    public static int view_extra_large_padding = 2131166917;

    public static int view_extra_small_padding = 2131166919;

    public static int view_large_margin = 2131166921;

    public static int view_large_padding = 2131166922;

    public static int view_medium_extra_margin = 2131166934;

    public static int view_medium_margin = 2131166935;

    public static int view_medium_padding = 2131166936;

    public static int view_mlarge_margin = 2131166937;

    public static int view_mlarge_padding = 2131166938;

    public static int view_no_padding = 2131166939;

    public static int view_sextra_large_margin = 2131166942;

    public static int view_sextra_large_padding = 2131166943;

    public static int view_slarge_margin = 2131166963;

    public static int view_slarge_padding = 2131166964;

    public static int view_small_margin = 2131166965;

    public static int view_small_padding = 2131166966;

    public static int view_smedium_margin = 2131166967;

    public static int view_smedium_padding = 2131166968;

    public static int view_thin_padding = 2131166972;

    public static int view_tiny_margin = 2131166973;

    public static int view_tiny_padding = 2131166974;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int advert_service_divider = 2131231746;

    public static int bg_activity_conversation_big_button_cancel_external = 2131231891;

    public static int bg_activity_conversation_big_button_cancel_internal = 2131231892;

    public static int bg_activity_conversation_big_button_mic_external = 2131231893;

    public static int bg_activity_conversation_big_button_mic_internal = 2131231894;

    public static int bg_activity_conversation_big_button_stop_external = 2131231895;

    public static int bg_activity_conversation_big_button_stop_internal = 2131231896;

    public static int bg_activity_conversation_record_lock = 2131231897;

    public static int bg_activity_conversation_record_playable = 2131231898;

    public static int bg_advert_image_placeholder_rounded = 2131231901;

    public static int bg_audio_control_button = 2131231925;

    public static int bg_badge_agent_advert_transparent = 2131231928;

    public static int bg_bottom_sheet_white_smooth_corners = 2131231954;

    public static int bg_circle = 2131231960;

    public static int bg_circle_badge_unread = 2131231961;

    public static int bg_conversation = 2131231966;

    public static int bg_conversation_call_blue_button = 2131231967;

    public static int bg_conversation_call_blue_button_disabled = 2131231968;

    public static int bg_conversation_call_blue_button_enabled = 2131231969;

    public static int bg_conversation_call_button = 2131231970;

    public static int bg_conversation_item_advert_archive = 2131231971;

    public static int bg_conversation_item_advert_delete = 2131231972;

    public static int bg_conversation_item_advert_status_transparent = 2131231973;

    public static int bg_conversation_message_image_item_time_rounded = 2131231974;

    public static int bg_conversation_unknown_sender_dialog_button = 2131231975;

    public static int bg_default_rounded_white = 2131231978;

    public static int bg_fraud_message_bottom_sheet_dialog_shadow = 2131231997;

    public static int bg_fraud_message_bottom_sheet_dialog_shadow_enabled = 2131231998;

    public static int bg_layout_unknown_sender_dialog = 2131232055;

    public static int bg_message_item_empty_image = 2131232062;

    public static int bg_message_new_separator = 2131232063;

    public static int bg_message_primary_green_circle = 2131232064;

    public static int bg_message_primary_red_circle = 2131232065;

    public static int bg_message_step_dashed_line = 2131232066;

    public static int bg_notification_bottom_sheet_icon = 2131232071;

    public static int bg_offline_status = 2131232072;

    public static int bg_online_status = 2131232073;

    public static int bg_push_notification_bottom_sheet_button = 2131232092;

    public static int bg_rounded_show_advert_button = 2131232121;

    public static int bg_search_edit_text = 2131232129;

    public static int bg_white_circle = 2131232146;

    public static int fg_default_rounded_ripple = 2131232230;

    public static int ic_action_button_back = 2131232244;

    public static int ic_action_button_back_file = 2131232246;

    public static int ic_activity_conversation_big_button_cancel = 2131232248;

    public static int ic_activity_conversation_big_button_mic = 2131232249;

    public static int ic_activity_conversation_big_button_stop = 2131232250;

    public static int ic_activity_conversation_record_arrow = 2131232251;

    public static int ic_activity_conversation_record_lock = 2131232252;

    public static int ic_any_profile_icon_blue = 2131232277;

    public static int ic_arrow_back_black = 2131232281;

    public static int ic_arrow_back_primary = 2131232284;

    public static int ic_arrow_big_right = 2131232287;

    public static int ic_bot_verification = 2131232347;

    public static int ic_camera_disabled = 2131232417;

    public static int ic_camera_normal = 2131232418;

    public static int ic_clear_grey = 2131232469;

    public static int ic_clock = 2131232470;

    public static int ic_close_big = 2131232475;

    public static int ic_conversation_attach = 2131232503;

    public static int ic_conversation_attach_advert = 2131232504;

    public static int ic_conversation_attach_location = 2131232505;

    public static int ic_conversation_attach_report = 2131232506;

    public static int ic_conversation_bg = 2131232507;

    public static int ic_conversation_bot_verification = 2131232508;

    public static int ic_conversation_camera = 2131232509;

    public static int ic_conversation_empty = 2131232510;

    public static int ic_conversation_gallery = 2131232511;

    public static int ic_conversation_item_status_read = 2131232512;

    public static int ic_conversation_item_status_read_white = 2131232513;

    public static int ic_conversation_item_status_send = 2131232514;

    public static int ic_conversation_item_status_send_white = 2131232515;

    public static int ic_conversation_no_photo_cars = 2131232516;

    public static int ic_conversation_no_photo_commercial = 2131232517;

    public static int ic_conversation_no_photo_other = 2131232518;

    public static int ic_conversation_no_photo_parts = 2131232519;

    public static int ic_conversation_no_photo_services = 2131232520;

    public static int ic_conversation_send = 2131232521;

    public static int ic_conversations_empty = 2131232522;

    public static int ic_conversations_item_message_status_read = 2131232523;

    public static int ic_conversations_item_message_status_send = 2131232524;

    public static int ic_copy_black = 2131232526;

    public static int ic_copy_primary = 2131232529;

    public static int ic_current_geoposition = 2131232534;

    public static int ic_error_message_send = 2131232566;

    public static int ic_error_warning = 2131232570;

    public static int ic_file = 2131232591;

    public static int ic_file_blue = 2131232592;

    public static int ic_file_video_format = 2131232593;

    public static int ic_goto_current_location = 2131232625;

    public static int ic_image_message_error = 2131232648;

    public static int ic_layout_send_message_audio_record_button = 2131232688;

    public static int ic_layout_send_message_input_audio_cancel_hint_trash = 2131232689;

    public static int ic_layout_send_message_input_audio_recorded_pause = 2131232690;

    public static int ic_layout_send_message_input_audio_recorded_play = 2131232691;

    public static int ic_layout_send_message_input_audio_recorded_send = 2131232692;

    public static int ic_layout_send_message_input_audio_recorded_trash = 2131232693;

    public static int ic_layout_send_message_input_audio_recording_left_arrow = 2131232694;

    public static int ic_map_marker_pin = 2131232711;

    public static int ic_menu_point = 2131232721;

    public static int ic_menu_share_accent = 2131232725;

    public static int ic_message_cancel_audio_download = 2131232727;

    public static int ic_message_download_audio = 2131232728;

    public static int ic_message_envelop = 2131232729;

    public static int ic_message_in = 2131232731;

    public static int ic_message_out = 2131232732;

    public static int ic_message_pause_audio = 2131232733;

    public static int ic_message_pending = 2131232734;

    public static int ic_message_pending_white = 2131232735;

    public static int ic_message_play_audio = 2131232736;

    public static int ic_message_safety_24 = 2131232739;

    public static int ic_message_search = 2131232740;

    public static int ic_messages_border = 2131232742;

    public static int ic_messages_fill = 2131232743;

    public static int ic_moshennik = 2131232755;

    public static int ic_multi_select_search_black = 2131232763;

    public static int ic_multi_select_search_clear = 2131232764;

    public static int ic_multi_select_search_gray = 2131232765;

    public static int ic_notification = 2131232788;

    public static int ic_ok_filled_small = 2131232799;

    public static int ic_permission_dailog_gps = 2131232834;

    public static int ic_permission_dialog_write_external_str = 2131232837;

    public static int ic_phone_rounded = 2131232842;

    public static int ic_photo_load_error = 2131232848;

    public static int ic_selected_location = 2131232961;

    public static int ic_selected_location_pin = 2131232962;

    public static int ic_send_message = 2131232967;

    public static int ic_send_message_disabled = 2131232968;

    public static int layout_conversations_adapter_divider = 2131233099;

    public static int message_ic_no_photo_114 = 2131233126;

    public static int message_ic_no_photo_60 = 2131233127;

    public static int message_ic_no_photo_68 = 2131233128;

    public static int rating_bar_star_layer_24 = 2131233290;

    public static int rating_off_star_24 = 2131233291;

    public static int rating_on_star_24 = 2131233292;
  }

  public static final class id {
    private id() {
    }

    public static int action_block_user = 2131361862;

    public static int action_delete_conversation = 2131361865;

    public static int action_report_user = 2131361873;

    public static int activity_attach_fragment = 2131361886;

    public static int activity_conversation_big_button = 2131361924;

    public static int activity_conversation_big_button_icon = 2131361925;

    public static int activity_conversation_big_button_inner = 2131361926;

    public static int activity_conversation_container = 2131361927;

    public static int activity_conversation_empty = 2131361928;

    public static int activity_conversation_error_view = 2131361929;

    public static int activity_conversation_messages_list_view = 2131361930;

    public static int activity_conversation_progress_bar = 2131361931;

    public static int activity_conversation_record_lockable = 2131361932;

    public static int activity_conversation_unknown_sender_dialog_view = 2131361933;

    public static int activity_location_fragment = 2131361953;

    public static int conversation_message_bubble = 2131362230;

    public static int conversation_message_loader_text_view = 2131362231;

    public static int conversation_message_reply_speed_button = 2131362232;

    public static int conversation_message_reply_speed_text = 2131362233;

    public static int conversation_toolbar_back_image_view = 2131362234;

    public static int conversation_toolbar_bot_verification_image_view = 2131362235;

    public static int conversation_toolbar_menu_image_view = 2131362236;

    public static int conversation_toolbar_online_status_image_view = 2131362237;

    public static int conversation_toolbar_online_status_text_view = 2131362238;

    public static int conversation_toolbar_title_text_view = 2131362239;

    public static int edit_text_outline_shape = 2131362396;

    public static int fragment_attach_location_back = 2131362529;

    public static int fragment_attach_location_back_fab = 2131362530;

    public static int fragment_attach_location_empty_focusable = 2131362531;

    public static int fragment_attach_location_goto_current_location = 2131362532;

    public static int fragment_attach_location_list = 2131362533;

    public static int fragment_attach_location_list_container = 2131362534;

    public static int fragment_attach_location_map_container = 2131362535;

    public static int fragment_attach_location_map_group = 2131362536;

    public static int fragment_attach_location_search_cancel = 2131362537;

    public static int fragment_attach_location_search_edit = 2131362538;

    public static int fragment_attach_location_search_layout = 2131362539;

    public static int fragment_attach_location_selected_point = 2131362540;

    public static int fragment_attach_location_send = 2131362541;

    public static int fragment_dialog_conversation_attach_advert = 2131362612;

    public static int fragment_dialog_conversation_attach_close_icon = 2131362613;

    public static int fragment_dialog_conversation_attach_file = 2131362614;

    public static int fragment_dialog_conversation_attach_image = 2131362615;

    public static int fragment_dialog_conversation_attach_location = 2131362616;

    public static int fragment_dialog_conversation_attach_report = 2131362617;

    public static int fragment_dialog_conversation_attach_report_divider = 2131362618;

    public static int fragment_dialog_conversation_attach_title = 2131362619;

    public static int fragment_dialog_image_source_selection_choose_from_gallery = 2131362620;

    public static int fragment_dialog_image_source_selection_close_icon = 2131362621;

    public static int fragment_dialog_image_source_selection_take_a_picture = 2131362622;

    public static int fragment_fraud_message_bottom_sheet_dialog_close_image_button = 2131362676;

    public static int fragment_fraud_message_bottom_sheet_dialog_error = 2131362677;

    public static int fragment_fraud_message_bottom_sheet_dialog_icon = 2131362678;

    public static int fragment_fraud_message_bottom_sheet_dialog_loader = 2131362679;

    public static int fragment_fraud_message_bottom_sheet_dialog_new_design_group = 2131362680;

    public static int fragment_fraud_message_bottom_sheet_dialog_old_design_group = 2131362681;

    public static int fragment_fraud_message_bottom_sheet_dialog_phone_recycler = 2131362682;

    public static int fragment_fraud_message_bottom_sheet_dialog_phone_recycler_barrier = 2131362683;

    public static int fragment_fraud_message_bottom_sheet_dialog_phone_text = 2131362684;

    public static int fragment_fraud_message_bottom_sheet_dialog_safety_icon = 2131362685;

    public static int fragment_fraud_message_bottom_sheet_dialog_safety_text = 2131362686;

    public static int fragment_fraud_message_bottom_sheet_dialog_safety_title = 2131362687;

    public static int fragment_fraud_message_bottom_sheet_dialog_shadow = 2131362688;

    public static int fragment_fraud_message_bottom_sheet_dialog_text = 2131362689;

    public static int fragment_image_viewer_back_button = 2131362694;

    public static int fragment_image_viewer_progress_bar = 2131362695;

    public static int fragment_image_viewer_swipe_back_layout = 2131362696;

    public static int fragment_image_viewer_touch_image_view = 2131362697;

    public static int fragment_location_address = 2131362727;

    public static int fragment_location_address_fab = 2131362728;

    public static int fragment_location_back = 2131362729;

    public static int fragment_location_goto_current_location = 2131362730;

    public static int fragment_location_map_container = 2131362731;

    public static int fragment_user_conversation_error_view = 2131362945;

    public static int fragment_user_conversations_empty = 2131362946;

    public static int fragment_user_conversations_recycler = 2131362947;

    public static int ic_chat_bot_verification_icon = 2131362981;

    public static int item_attach_location_address = 2131363042;

    public static int item_attach_location_name = 2131363043;

    public static int item_attach_location_search = 2131363044;

    public static int item_bottom_sheet_message_phone_container = 2131363045;

    public static int item_bottom_sheet_message_phone_icon = 2131363046;

    public static int item_bottom_sheet_message_phone_text = 2131363047;

    public static int item_bottom_sheet_message_phone_title = 2131363048;

    public static int item_conversation_anchor = 2131363060;

    public static int item_conversation_message_status = 2131363061;

    public static int item_conversation_message_time = 2131363062;

    public static int item_conversation_online_status_icon = 2131363063;

    public static int item_conversation_subtitle = 2131363064;

    public static int item_conversation_title = 2131363065;

    public static int item_conversation_unread_counter = 2131363066;

    public static int item_conversation_user_image = 2131363067;

    public static int item_message_basic_info_block_recycler_view = 2131363088;

    public static int item_message_bot_button_image_view = 2131363089;

    public static int item_message_bot_button_text_view = 2131363090;

    public static int item_message_system_container = 2131363091;

    public static int layout_conversation_button_title = 2131363393;

    public static int layout_conversation_empty_image = 2131363394;

    public static int layout_conversation_empty_info = 2131363395;

    public static int layout_conversation_faq_view = 2131363396;

    public static int layout_conversation_toolbar = 2131363397;

    public static int layout_conversations_empty_image = 2131363398;

    public static int layout_conversations_empty_info = 2131363399;

    public static int layout_conversations_empty_title = 2131363400;

    public static int layout_item_conversation_message_any_preview_time_view = 2131363648;

    public static int layout_item_conversation_message_preview_link_advert_status = 2131363649;

    public static int layout_item_conversation_message_preview_link_barrier = 2131363650;

    public static int layout_item_conversation_message_preview_link_button = 2131363651;

    public static int layout_item_conversation_message_preview_link_content = 2131363652;

    public static int layout_item_conversation_message_preview_link_description = 2131363653;

    public static int layout_item_conversation_message_preview_link_image = 2131363654;

    public static int layout_item_conversation_message_preview_link_image_card = 2131363655;

    public static int layout_item_conversation_message_preview_link_model = 2131363656;

    public static int layout_item_conversation_message_preview_link_price = 2131363657;

    public static int layout_item_conversation_message_preview_link_quote = 2131363658;

    public static int layout_item_conversation_message_preview_link_service_icon = 2131363659;

    public static int layout_item_conversation_message_preview_link_shield_image = 2131363660;

    public static int layout_item_conversation_message_rating = 2131363661;

    public static int layout_item_message_separator_text = 2131363669;

    public static int layout_message_advert_image_plug_view = 2131363747;

    public static int layout_message_advert_image_text = 2131363748;

    public static int layout_message_advert_image_time = 2131363749;

    public static int layout_message_advert_image_view = 2131363750;

    public static int layout_message_agent_advert_badge = 2131363751;

    public static int layout_message_agent_advert_description = 2131363752;

    public static int layout_message_agent_advert_error_image_view = 2131363753;

    public static int layout_message_agent_advert_image_view = 2131363754;

    public static int layout_message_agent_advert_price = 2131363755;

    public static int layout_message_agent_advert_progress_bar = 2131363756;

    public static int layout_message_agent_advert_show_button = 2131363757;

    public static int layout_message_agent_advert_time_view = 2131363758;

    public static int layout_message_agent_advert_title = 2131363759;

    public static int layout_message_any_text_root_container = 2131363760;

    public static int layout_message_any_text_view = 2131363761;

    public static int layout_message_any_time_read_status = 2131363762;

    public static int layout_message_any_time_text_view = 2131363763;

    public static int layout_message_any_time_view = 2131363764;

    public static int layout_message_audio_control_button = 2131363765;

    public static int layout_message_audio_control_button_container = 2131363766;

    public static int layout_message_audio_control_progress = 2131363767;

    public static int layout_message_audio_message_time = 2131363768;

    public static int layout_message_audio_root_container = 2131363769;

    public static int layout_message_audio_seek_bar = 2131363770;

    public static int layout_message_audio_timeline_text = 2131363771;

    public static int layout_message_blank_block_container = 2131363772;

    public static int layout_message_blank_block_item_container = 2131363773;

    public static int layout_message_blank_block_item_image = 2131363774;

    public static int layout_message_blank_block_item_text = 2131363775;

    public static int layout_message_blank_block_time_view = 2131363776;

    public static int layout_message_block_status_info = 2131363777;

    public static int layout_message_block_status_label = 2131363778;

    public static int layout_message_button = 2131363779;

    public static int layout_message_button_time_view = 2131363780;

    public static int layout_message_buttons_grid_container = 2131363781;

    public static int layout_message_extended_button = 2131363782;

    public static int layout_message_extended_button_time_view = 2131363783;

    public static int layout_message_file_icon = 2131363784;

    public static int layout_message_file_icon_container = 2131363785;

    public static int layout_message_file_message_time = 2131363786;

    public static int layout_message_file_progress = 2131363787;

    public static int layout_message_file_root_container = 2131363788;

    public static int layout_message_file_title = 2131363789;

    public static int layout_message_floating_time_layout = 2131363790;

    public static int layout_message_high_rating_description_text_view = 2131363791;

    public static int layout_message_icon_title_root_view = 2131363792;

    public static int layout_message_image_error_image_view = 2131363793;

    public static int layout_message_image_error_linear_layout = 2131363794;

    public static int layout_message_image_error_text_view = 2131363795;

    public static int layout_message_image_progress_bar = 2131363796;

    public static int layout_message_image_time = 2131363797;

    public static int layout_message_image_view = 2131363798;

    public static int layout_message_info_block_container = 2131363799;

    public static int layout_message_info_block_item_container = 2131363800;

    public static int layout_message_info_block_item_image = 2131363801;

    public static int layout_message_info_block_item_text = 2131363802;

    public static int layout_message_info_block_time_view = 2131363803;

    public static int layout_message_label_value_container = 2131363804;

    public static int layout_message_label_value_item = 2131363805;

    public static int layout_message_label_value_label_item = 2131363806;

    public static int layout_message_label_value_time_view = 2131363807;

    public static int layout_message_line_item_text = 2131363808;

    public static int layout_message_line_item_time_view = 2131363809;

    public static int layout_message_line_item_view = 2131363810;

    public static int layout_message_loader_animation_view = 2131363811;

    public static int layout_message_location_map_container = 2131363812;

    public static int layout_message_location_root_container = 2131363813;

    public static int layout_message_location_space = 2131363814;

    public static int layout_message_location_time = 2131363815;

    public static int layout_message_low_rating_description_text_view = 2131363816;

    public static int layout_message_rate_bot_buttons_container = 2131363817;

    public static int layout_message_rate_bot_buttons_time_text_view = 2131363818;

    public static int layout_message_rate_buttons_linear_layout = 2131363819;

    public static int layout_message_rate_extended_button_time_view = 2131363820;

    public static int layout_message_rate_thanks_text = 2131363821;

    public static int layout_message_rating = 2131363822;

    public static int layout_message_rating_block_time_view = 2131363823;

    public static int layout_message_separator_container = 2131363824;

    public static int layout_message_separator_line = 2131363825;

    public static int layout_message_step_dashed_line = 2131363826;

    public static int layout_message_step_number = 2131363827;

    public static int layout_message_step_text = 2131363828;

    public static int layout_message_step_time_view = 2131363829;

    public static int layout_message_swindler_warning_image = 2131363830;

    public static int layout_message_swindler_warning_line = 2131363831;

    public static int layout_message_swindler_warning_text = 2131363832;

    public static int layout_message_swindler_warning_time = 2131363833;

    public static int layout_message_title_image_view = 2131363834;

    public static int layout_message_title_text_view = 2131363835;

    public static int layout_message_title_time_view = 2131363836;

    public static int layout_progress_bar = 2131363935;

    public static int layout_progress_bar_bottom = 2131363936;

    public static int layout_progress_bar_top = 2131363937;

    public static int layout_send_audio_input_upload_view = 2131364018;

    public static int layout_send_message_attach_advert_preview_container = 2131364019;

    public static int layout_send_message_attach_advert_preview_stub = 2131364020;

    public static int layout_send_message_audio_record_button = 2131364021;

    public static int layout_send_message_input_attach = 2131364022;

    public static int layout_send_message_input_audio_cancel_hint_content = 2131364023;

    public static int layout_send_message_input_audio_recorded_content = 2131364024;

    public static int layout_send_message_input_audio_recorded_duration = 2131364025;

    public static int layout_send_message_input_audio_recorded_pause = 2131364026;

    public static int layout_send_message_input_audio_recorded_play = 2131364027;

    public static int layout_send_message_input_audio_recorded_seekbar = 2131364028;

    public static int layout_send_message_input_audio_recorded_send = 2131364029;

    public static int layout_send_message_input_audio_recorded_trash = 2131364030;

    public static int layout_send_message_input_audio_recording_cancel_button = 2131364031;

    public static int layout_send_message_input_audio_recording_cancel_button_text = 2131364032;

    public static int layout_send_message_input_audio_recording_cancel_hint = 2131364033;

    public static int layout_send_message_input_audio_recording_content = 2131364034;

    public static int layout_send_message_input_audio_recording_duration = 2131364035;

    public static int layout_send_message_input_audio_recording_indicator = 2131364036;

    public static int layout_send_message_input_audio_recording_left_arrow = 2131364037;

    public static int layout_send_message_input_audio_start_hint_content = 2131364038;

    public static int layout_send_message_input_audio_start_hint_record_button = 2131364039;

    public static int layout_send_message_input_cancel_upload_button = 2131364040;

    public static int layout_send_message_input_edit_text = 2131364041;

    public static int layout_send_message_input_holder = 2131364042;

    public static int layout_send_message_input_select_image = 2131364043;

    public static int layout_send_message_input_select_image_layout = 2131364044;

    public static int layout_send_message_input_text_content = 2131364045;

    public static int layout_send_message_input_upload_progress_bar = 2131364046;

    public static int layout_send_message_input_upload_view = 2131364047;

    public static int layout_send_message_preview_barrier = 2131364048;

    public static int layout_send_message_preview_close = 2131364049;

    public static int layout_send_message_preview_container = 2131364050;

    public static int layout_send_message_preview_image = 2131364051;

    public static int layout_send_message_preview_model = 2131364052;

    public static int layout_send_message_preview_price = 2131364053;

    public static int layout_send_message_preview_quote = 2131364054;

    public static int layout_send_message_preview_stub = 2131364055;

    public static int layout_send_message_send_button = 2131364056;

    public static int layout_toolbar = 2131364093;

    public static int layout_unknown_sender_dialog_block_button = 2131364109;

    public static int layout_unknown_sender_dialog_reply_button = 2131364110;

    public static int layout_unknown_sender_dialog_title = 2131364111;

    public static int message_block_status_container = 2131364183;

    public static int no_connection_error_view_repeat_button = 2131364252;

    public static int separator_shape = 2131364390;
  }

  public static final class integer {
    private integer() {
    }

    public static int cpv_default_anim_duration = 2131427336;

    public static int cpv_default_anim_steps = 2131427337;

    public static int cpv_default_anim_swoop_duration = 2131427338;

    public static int cpv_default_anim_sync_duration = 2131427339;

    public static int cpv_default_max_progress = 2131427340;

    public static int cpv_default_progress = 2131427341;

    public static int cpv_default_start_angle = 2131427342;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_attach = 2131558431;

    public static int activity_conversation = 2131558437;

    public static int activity_load_care_service = 2131558446;

    public static int activity_location = 2131558447;

    public static int conversation_toolbar = 2131558494;

    public static int fragment_attach_location = 2131558554;

    public static int fragment_dialog_conversation_attach = 2131558571;

    public static int fragment_dialog_image_source_selection = 2131558572;

    public static int fragment_image_viewer = 2131558587;

    public static int fragment_location = 2131558590;

    public static int fragment_message_fraud_message_bottom_sheet_dialog = 2131558592;

    public static int fragment_user_conversations = 2131558648;

    public static int item_attach_location = 2131558655;

    public static int item_bottom_sheet_message_phone = 2131558656;

    public static int item_conversation = 2131558662;

    public static int item_message_basic_info_block = 2131558672;

    public static int item_message_bot_button = 2131558673;

    public static int item_message_bubble = 2131558674;

    public static int item_message_separator_date = 2131558675;

    public static int item_message_separator_new = 2131558676;

    public static int item_message_system = 2131558677;

    public static int layout_conversation_button = 2131558784;

    public static int layout_conversation_empty = 2131558785;

    public static int layout_conversation_faq = 2131558786;

    public static int layout_conversation_send_progress = 2131558787;

    public static int layout_conversations_empty = 2131558788;

    public static int layout_message_advert_image = 2131558883;

    public static int layout_message_agent_advert = 2131558884;

    public static int layout_message_any_preview = 2131558885;

    public static int layout_message_any_text = 2131558886;

    public static int layout_message_any_time = 2131558887;

    public static int layout_message_audio = 2131558888;

    public static int layout_message_blank_block_item = 2131558889;

    public static int layout_message_block_holder = 2131558890;

    public static int layout_message_block_status = 2131558891;

    public static int layout_message_button = 2131558892;

    public static int layout_message_buttons_grid = 2131558893;

    public static int layout_message_extended_button = 2131558894;

    public static int layout_message_file = 2131558895;

    public static int layout_message_image = 2131558896;

    public static int layout_message_info_block_item = 2131558897;

    public static int layout_message_label_value_text_item = 2131558898;

    public static int layout_message_line_item = 2131558899;

    public static int layout_message_loader = 2131558900;

    public static int layout_message_location = 2131558901;

    public static int layout_message_rate = 2131558902;

    public static int layout_message_rate_bot_buttons = 2131558903;

    public static int layout_message_rating = 2131558904;

    public static int layout_message_reply_speed_item = 2131558905;

    public static int layout_message_separator = 2131558906;

    public static int layout_message_smooth_progress_bar = 2131558907;

    public static int layout_message_step = 2131558908;

    public static int layout_message_swindler_warning = 2131558909;

    public static int layout_message_title = 2131558910;

    public static int layout_send_message_input = 2131558979;

    public static int layout_send_message_input_audio_cancel_hint = 2131558980;

    public static int layout_send_message_input_audio_recorded = 2131558981;

    public static int layout_send_message_input_audio_recording = 2131558982;

    public static int layout_send_message_input_audio_start_hint = 2131558983;

    public static int layout_send_message_input_text = 2131558984;

    public static int layout_send_message_preview = 2131558985;

    public static int layout_toolbar = 2131559002;

    public static int layout_unknown_sender_dialog = 2131559009;

    public static int no_connection_error_view = 2131559107;
  }

  public static final class menu {
    private menu() {
    }

    public static int activity_conversation_toolbar_menu = 2131689474;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int layout_item_message_separator_new_messages_text = 2131820552;
  }

  public static final class raw {
    private raw() {
    }

    public static int lottie_animation_chatbot_loader = 2131886090;
  }

  public static final class string {
    private string() {
    }

    public static int action_copy_link = 2131951644;

    public static int activity_conversation_block_user_ensure_message = 2131951692;

    public static int activity_conversation_could_not_retrieve_image = 2131951693;

    public static int activity_conversation_failed_to_block = 2131951694;

    public static int activity_conversation_menu_block_user = 2131951695;

    public static int activity_conversation_menu_delete_chat = 2131951696;

    public static int activity_conversation_menu_report_user = 2131951697;

    public static int activity_conversation_message_input_hint = 2131951698;

    public static int activity_conversation_offline_status = 2131951699;

    public static int activity_conversation_online_status = 2131951700;

    public static int activity_conversation_report_send_success = 2131951701;

    public static int activity_conversation_report_user_ensure_message = 2131951702;

    public static int activity_conversation_send_image_while_sending_error = 2131951703;

    public static int activity_conversation_title = 2131951704;

    public static int activity_conversation_unknown_sender_dialog_button_text = 2131951705;

    public static int activity_conversation_unknown_sender_dialog_title_text = 2131951706;

    public static int activity_conversation_you_can_not_send_image_yet = 2131951707;

    public static int activity_conversation_you_can_not_send_location_yet = 2131951708;

    public static int advert_content_fragment_login = 2131951800;

    public static int any_new_message = 2131951869;

    public static int api_counter_name_archieve = 2131951870;

    public static int api_counter_name_delete = 2131951871;

    public static int cancel = 2131951963;

    public static int cancel_action = 2131951964;

    public static int close = 2131951978;

    public static int connection_lost = 2131952001;

    public static int connection_time_out = 2131952002;

    public static int continue_building_credit_request = 2131952003;

    public static int conversation_delete_success = 2131952004;

    public static int dialog_button_cancel = 2131952026;

    public static int dialog_button_delete = 2131952027;

    public static int dialog_button_no = 2131952028;

    public static int dialog_button_ok = 2131952029;

    public static int dialog_button_yes = 2131952030;

    public static int dialog_delete_conversation_title = 2131952035;

    public static int error = 2131952081;

    public static int error_advert_not_found = 2131952086;

    public static int error_authorize_again = 2131952090;

    public static int error_no_connection_to_service = 2131952101;

    public static int error_not_valid_file_message_format = 2131952105;

    public static int error_not_valid_file_message_size = 2131952106;

    public static int fragment_advert_content_spare_part_advert_button_title = 2131952173;

    public static int fragment_advert_content_spare_part_advert_title = 2131952174;

    public static int fragment_advert_descendants_toolbar_text = 2131952178;

    public static int fragment_advert_details_descendants_text = 2131952184;

    public static int fragment_advert_details_show_text = 2131952185;

    public static int fragment_attach_location_search_hint = 2131952229;

    public static int fragment_attach_location_send = 2131952230;

    public static int fragment_dialog_conversation_advert = 2131952277;

    public static int fragment_dialog_conversation_app_report = 2131952278;

    public static int fragment_dialog_conversation_app_report_send_error = 2131952279;

    public static int fragment_dialog_conversation_attach_advert = 2131952280;

    public static int fragment_dialog_conversation_attach_image = 2131952281;

    public static int fragment_dialog_conversation_attach_image_source = 2131952282;

    public static int fragment_dialog_conversation_attach_location = 2131952283;

    public static int fragment_dialog_conversation_file = 2131952284;

    public static int fragment_dialog_conversation_file_attach_error = 2131952285;

    public static int fragment_dialog_conversation_image = 2131952286;

    public static int fragment_dialog_conversation_send = 2131952287;

    public static int fragment_dialog_image_select_options_choose_from_gallery = 2131952288;

    public static int fragment_dialog_image_select_options_take_picture = 2131952289;

    public static int fragment_fraud_message_bottom_sheet_dialog_phone_title = 2131952309;

    public static int fragment_fraud_message_bottom_sheet_dialog_text = 2131952310;

    public static int fragment_location_address_fab = 2131952321;

    public static int fragment_location_copy_address_hint = 2131952322;

    public static int fragment_location_copy_coordinates_hint = 2131952323;

    public static int fragment_location_copy_coordinates_hint_title = 2131952324;

    public static int fragment_own_advert_list_empty_layout_button = 2131952326;

    public static int fragment_own_advert_list_empty_layout_text = 2131952327;

    public static int fragment_own_advert_list_empty_layout_title = 2131952328;

    public static int fragment_own_advert_list_empty_search = 2131952329;

    public static int fragment_own_advert_list_search_edit = 2131952330;

    public static int fragment_own_advert_list_search_menu_search = 2131952331;

    public static int fragment_own_advert_list_title = 2131952332;

    public static int fragment_photo_attach_error_camera_opening = 2131952366;

    public static int fragment_user_conversations_title = 2131952582;

    public static int in_credit_lowercase = 2131952623;

    public static int interrupt_credit_request_message = 2131952628;

    public static int interrupt_credit_request_title = 2131952629;

    public static int layout_contact_ad_owner_send_message = 2131952718;

    public static int layout_contact_ad_owner_сall = 2131952720;

    public static int layout_conversation_empty_info = 2131952727;

    public static int layout_conversation_faq_popular_questions = 2131952728;

    public static int layout_conversation_faq_search_answers = 2131952729;

    public static int layout_conversation_info_block_warning_text = 2131952730;

    public static int layout_conversations_empty_info = 2131952731;

    public static int layout_conversations_empty_title = 2131952732;

    public static int layout_item_advert_details_phone_not_found = 2131952775;

    public static int layout_item_advert_price_fmt = 2131952779;

    public static int layout_item_auto_credit_continue_button_title = 2131952781;

    public static int layout_item_base_package_threedays_service_sale = 2131952782;

    public static int layout_item_message_date_today = 2131952809;

    public static int layout_item_message_date_yesterday = 2131952810;

    public static int layout_message_block_spam_info = 2131952817;

    public static int layout_message_block_status_messages_blocked_global = 2131952818;

    public static int layout_message_block_status_other_blocked = 2131952819;

    public static int layout_message_block_status_other_blocked_info = 2131952820;

    public static int layout_message_block_status_other_blocked_info_text = 2131952821;

    public static int layout_message_block_status_user_blocked = 2131952822;

    public static int layout_message_block_status_user_blocked_global = 2131952823;

    public static int layout_message_block_status_user_blocked_info = 2131952824;

    public static int layout_send_message_input_audio_cancel_hint = 2131952843;

    public static int layout_send_message_input_audio_recording_cancel_hint = 2131952844;

    public static int layout_send_message_input_audio_start_hint = 2131952845;

    public static int layout_send_message_input_select_image = 2131952846;

    public static int loading = 2131952888;

    public static int message_image_error = 2131952927;

    public static int message_other_no_name = 2131952928;

    public static int message_user_no_name = 2131952929;

    public static int more_info = 2131952962;

    public static int no_connection = 2131953040;

    public static int not_participant = 2131953046;

    public static int ok = 2131953059;

    public static int permission_dialog_access_audio_record_body_text = 2131953079;

    public static int permission_dialog_access_audio_record_title_text = 2131953080;

    public static int permission_dialog_access_location_body_text = 2131953081;

    public static int permission_dialog_access_location_title_text = 2131953082;

    public static int permission_dialog_apply_button_text = 2131953083;

    public static int permission_dialog_read_ex_storage_body_text = 2131953084;

    public static int permission_dialog_read_ex_storage_title_text = 2131953085;

    public static int permission_dialog_settings_button_text = 2131953086;

    public static int permission_dialog_v2_open_camera_body_text = 2131953087;

    public static int permission_dialog_v2_open_camera_title_text = 2131953088;

    public static int permission_dialog_v2_open_gallery_body_text = 2131953089;

    public static int permission_dialog_v2_open_gallery_title_text = 2131953090;

    public static int permission_dialog_v2_settings_button_text = 2131953091;

    public static int permission_dialog_write_ex_storage_body_text = 2131953092;

    public static int permission_dialog_write_ex_storage_body_text_send_image = 2131953093;

    public static int permission_dialog_write_ex_storage_title_text = 2131953094;

    public static int play_audio_tooltip = 2131953096;

    public static int record_audio_tooltip = 2131953140;

    public static int repeat_requests = 2131953142;

    public static int retry = 2131953144;

    public static int select_advert = 2131953172;

    public static int send_message_delegate_message_open = 2131953174;

    public static int send_message_delegate_message_sent = 2131953175;

    public static int server_down_error = 2131953176;

    public static int server_response_error = 2131953178;

    public static int settings_permission_dialog_v2_open_camera_body_text = 2131953183;

    public static int settings_permission_dialog_v2_open_camera_title_text = 2131953184;

    public static int settings_permission_dialog_v2_open_gallery_body_text = 2131953185;

    public static int settings_permission_dialog_v2_open_gallery_title_text = 2131953186;

    public static int settings_permission_dialog_write_ex_storage_body_text = 2131953187;

    public static int settings_permission_dialog_write_ex_storage_title_text = 2131953188;

    public static int start_message_cancel_button = 2131953205;

    public static int start_message_more_button = 2131953206;

    public static int start_message_title = 2131953207;

    public static int unknown_error = 2131953224;
  }

  public static final class style {
    private style() {
    }

    public static int AlertDialogCustom = 2132017168;

    public static int AppTheme_Widget_ActionButton = 2132017212;

    public static int AttachBottomModal = 2132017213;

    public static int AttachBottomSheetDialog = 2132017214;

    public static int Base = 2132017234;

    public static int Base_AppTheme = 2132017240;

    public static int Base_AppTheme_Translucent = 2132017241;

    public static int BlueProgressBar = 2132017520;

    public static int BorderlessButtonStyle = 2132017530;

    public static int ConversationAttach = 2132017551;

    public static int ConversationAttach_AdvertList = 2132017552;

    public static int ConversationAttach_AdvertList_Button = 2132017553;

    public static int ConversationAttach_Location = 2132017554;

    public static int ConversationAttach_Location_BottomAddress = 2132017555;

    public static int ConversationAttach_Location_BottomAddressFab = 2132017556;

    public static int ConversationAttach_Location_Search = 2132017557;

    public static int ConversationAttach_Location_Search_Clear = 2132017558;

    public static int ConversationAttach_Location_Search_Edit = 2132017559;

    public static int ConversationSubtitle = 2132017560;

    public static int ConversationTitle = 2132017561;

    public static int ConversationToolBarStyle = 2132017562;

    public static int ConversationToolbarButton = 2132017563;

    public static int ConversationToolbarStatusText = 2132017564;

    public static int ConversationToolbarTitle = 2132017565;

    public static int ConversationUnknownSenderDialog = 2132017566;

    public static int ConversationUnknownSenderDialog_ReplyButton = 2132017567;

    public static int ConversationUnknownSenderDialog_Title = 2132017568;

    public static int ConversationUserProfile = 2132017569;

    public static int ConversationsBotVerificationIcon = 2132017570;

    public static int FloatImageButton = 2132017618;

    public static int FraudMessageBottomSheetDialog = 2132017624;

    public static int FraudMessageBottomSheetDialog_Icon = 2132017625;

    public static int FraudMessageBottomSheetDialog_PhoneRecycler = 2132017626;

    public static int FraudMessageBottomSheetDialog_PhoneText = 2132017627;

    public static int FraudMessageBottomSheetDialog_Text = 2132017628;

    public static int ImageSelectButton = 2132017639;

    public static int ItemBottomSheetMessagePhone = 2132017650;

    public static int ItemBottomSheetMessagePhoneTitle = 2132017651;

    public static int MessageBubble = 2132017741;

    public static int MessageDateTextAppearance = 2132017742;

    public static int MessageTime = 2132017743;

    public static int MessageView = 2132017744;

    public static int MessageView_Button = 2132017745;

    public static int MessageView_Button_Extended = 2132017746;

    public static int MessageView_ImageContainer = 2132017747;

    public static int MessageView_In = 2132017748;

    public static int MessageView_Line = 2132017749;

    public static int MessageView_Out = 2132017750;

    public static int MessageView_Text = 2132017751;

    public static int MessageView_Text_AdvertLink = 2132017752;

    public static int MessageView_Text_Line = 2132017753;

    public static int MessageView_Text_Title = 2132017754;

    public static int NoAnimationTheme = 2132017770;

    public static int NotificationBottomSheetButton = 2132017771;

    public static int NotificationBottomSheetCloseIcon = 2132017772;

    public static int NotificationBottomSheetIcon = 2132017773;

    public static int NotificationBottomSheetSubTitle = 2132017774;

    public static int NotificationBottomSheetTitle = 2132017775;

    public static int RatingBar = 2132017833;

    public static int ToolBarStyle = 2132018313;

    public static int UnreadBadgeStyle = 2132018322;

    public static int WhiteProgressBar = 2132018332;

    public static int Widget_ToolbarSubtitleTextAppearance = 2132018709;

    public static int Widget_ToolbarTitleTextAppearance = 2132018710;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int[] CircularProgressView = {
        2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
        2130968986, 2130968987, 2130968988, 2130968989
    };

    public static int CircularProgressView_cpv_animAutostart = 0;

    public static int CircularProgressView_cpv_animDuration = 1;

    public static int CircularProgressView_cpv_animSteps = 2;

    public static int CircularProgressView_cpv_animSwoopDuration = 3;

    public static int CircularProgressView_cpv_animSyncDuration = 4;

    public static int CircularProgressView_cpv_color = 5;

    public static int CircularProgressView_cpv_indeterminate = 6;

    public static int CircularProgressView_cpv_maxProgress = 7;

    public static int CircularProgressView_cpv_progress = 8;

    public static int CircularProgressView_cpv_startAngle = 9;

    public static int CircularProgressView_cpv_thickness = 10;

    public static int[] ConversationToolbar = { 2130968787 };

    public static int ConversationToolbar_buttonsColor = 0;

    public static int[] FloatingTimeLayout = { 2130970022, 2130970047 };

    public static int FloatingTimeLayout_textView = 0;

    public static int FloatingTimeLayout_timeView = 1;

    public static int[] MessageBubble = { 2130968742, 2130968744, 2130968760,
        2130970078, 2130970079 };

    public static int MessageBubble_bottomLeftCorner = 0;

    public static int MessageBubble_bottomRightCorner = 1;

    public static int MessageBubble_bubbleColor = 2;

    public static int MessageBubble_topLeftCorner = 3;

    public static int MessageBubble_topRightCorner = 4;
  }
}
