/*
 * Holds only public String constants, with no methods or instance state, covering on/off switches,
 * ad positions and intervals, time limits, queue timing, and logger and ping configurations. As
 * compile-time constants, the values are copied into every class that uses them, so changing a
 * string only takes effect once those classes are recompiled. The type and default of each value
 * are decided by the code that reads it.
 */
package uz.torvilio.remote;

/**
 * Keys of the remote configuration parameters.
 */
public class RemoteParams {

    public static final String TIPS_ENABLED = "tips_enabled";
    /**
     * The key string differs from the constant's name and adds a prefix and a messages segment;
     * the stored string, not the constant's name, must match the remote settings.
     */
    public static final String YANDEX_GEOCODER_ENABLED_KEY = "avtoelon_messages_yandex_geocoding_enabled";
    public static final String APS_PACKAGES_ENABLED = "aps_packages_enabled";
    /**
     * The constant's name speaks of a visible feature, while its key names an enabled switch for
     * sending images.
     */
    public static final String CONVERSATION_SEND_IMAGE_FEATURE_VISIBLE = "avtoelon_image_message_sending_enabled";
    public static final String ATTACH_LOCATION_ENABLED_KEY = "avtoelon_location_attachment_enabled";
    public static final String VOICE_MESSAGE_RECORDING_ENABLED = "avtoelon_voice_message_recording_enabled";
    /**
     * The size limit's unit is not fixed here; it depends on the code that reads the value.
     */
    public static final String VOICE_MESSAGE_DISK_CACHE_MAX_SIZE = "avtoelon_voice_message_disk_cache_max_size";
    public static final String MESSAGING_RECONNECT_CONFIGURATION = "messaging_reconnect_configuration";
    public static final String SEND_MESSAGE_PHONE_CONFIRMATION_IS_NEEDED = "avtoelon_send_message_phone_confirmation_is_needed";
    public static final String TORVILIO_COMMENTS_ENABLED = "torvilio_comments_enabled";
    public static final String ADVERT_MESSAGE_ATTACHMENT_ENABLED = "avtoelon_advert_message_attachment_enabled";
    public static final String SHOULD_HIDE_TEXT_INPUT_FOR_BOT = "should_hide_text_input_for_bot";
    public static final String AVTOELON_SENTRY_LOGGER_CONFIGURATION = "avtoelon_sentry_logger_configuration";
    public static final String AVTOELON_GRAFANA_LOGGER_CONFIGURATION = "avtoelon_grafana_logger_configuration";
    public static final String AVTOELON_CDN_PING_CONFIGURATION = "avtoelon_cdn_ping_configuration";
    public static final String MAIN_ADVERT_LIST_FILTER_VIEW_ENABLED = "main_advert_list_filter_view_enabled";
    /**
     * The key carries its unit, seconds; renaming the constant would leave the stored string
     * unchanged.
     */
    public static final String NETWORK_REQUEST_TIMEOUT_IN_SECONDS = "network_request_timeout_in_seconds";
    public static final String AVTOELON_IMAGE_LOAD_TIME_SEND_STATISTICS = "avtoelon_image_load_time_send_statistics";
    public static final String IS_POST_V3_ENABLED = "is_post_v3_enabled";
    public static final String AVTOELON_YANDEX_NATIVE_AD_FIRST_POSITION = "avtoelon_yandex_native_ad_first_position";
    /**
     * The constant says INTERVAL while the key adds repeat; with the first-position key above, it
     * sets where native ads start and how often they repeat.
     */
    public static final String AVTOELON_YANDEX_NATIVE_AD_INTERVAL = "avtoelon_yandex_native_ad_repeat_interval";
    public static final String AVTOELON_YANDEX_NATIVE_AD_VIEW_TYPE = "avtoelon_yandex_native_ad_view_type";
    /**
     * The banner pair gives two fixed positions instead of a first position and an interval.
     */
    public static final String AVTOELON_YANDEX_BANNER_AD_FIRST_POSITION = "avtoelon_yandex_banner_ad_first_position";
    public static final String AVTOELON_YANDEX_BANNER_AD_SECOND_POSITION = "avtoelon_yandex_banner_ad_second_position";
    public static final String NEW_DESIGN_AUTO_CARS_IN_LIST_ENABLED = "new_design_auto_cars_in_list_enabled";
    public static final String NEW_DESIGN_AUTO_CARS_IN_DETAILS_ENABLED = "new_design_auto_cars_in_details_enabled";
    public static final String NEW_DESIGN_SEARCH_FILTER_ENABLED = "new_design_search_filter_enabled";
    public static final String MESSAGE_QUEUE_DELAY = "message_queue_delay";
    public static final String MESSAGE_SEND_WORK_PERIOD = "message_send_work_period";
    /**
     * The key adds next to the constant's wording, so a search for the key must use the string
     * value.
     */
    public static final String SEND_USER_PROPERTY_DAY = "send_user_property_next_day";
    public static final String POST_ADVERT_IMAGE_QUALITY = "post_advert_image_quality";
    public static final String AVTOELON_PING_MANAGER_IS_ON = "avtoelon_ping_manager_is_on";
    public static final String AVTOELON_PHOTO_FORMAT_WEBP_ENABLED = "avtoelon_photo_format_webp_enabled";
    public static final String LOAD_LIMIT_AFTER_SEND = "load_limit_after_send";
    public static final String NPS_ENABLED = "nps_enabled";
    public static final String NPS_IN_APP_REVIEW_ENABLED = "nps_in_app_review_enabled";
    public static final String IS_REQUEST_LOAD_TIME_SEND_STATISTICS_ENABLED = "is_request_load_time_send_statistics_enabled";
    /**
     * The three expiry keys each carry a different unit in their names: hours, minutes and days.
     */
    public static final String NPS_UNANSWERED_EXPIRE_HOUR = "nps_unanswered_expire_hour";
    public static final String NPS_UNSHOWN_EXPIRE_MINUTES = "nps_unshown_expire_minutes";
    public static final String NPS_ANSWERED_EXPIRE_DAY = "nps_answered_expire_day";
    public static final String AVTOELON_ADS_IN_ADVERT_ENABLED = "avtoelon_ads_in_advert_enabled";
    public static final String AVTOELON_ADS_IN_ADVERT_LIST_ENABLED = "avtoelon_ads_in_advert_list_enabled";
    public static final String NPS_MIN_RATE_FOR_SEND_IN_APP_REVIEW = "nps_min_rate_for_send_in_app_review";
    public static final String AVTOELON_RECOMMENDATIONS_MAIN = "avtoelon_recommendations_main";
    public static final String SHOW_BOT_VERIFIED_ICON = "show_bot_verified_icon";
    public static final String SHOULD_STOP_SUBSCRIBING_WEB_SOCKET = "should_stop_subscribing_web_socket";
    public static final String AVTOELON_MOTIVATION_WEB_VIEW_ENABLED = "avtoelon_motivation_web_view_enabled";
}
