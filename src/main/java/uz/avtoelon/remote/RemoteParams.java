/*
 * Collects the key strings of the remote package as public constants, so every caller shares one
 * spelling of each key. Nothing here reads, stores or defaults a value; the class only names keys,
 * and a constant's Java name can differ from its text, which is what actually gets matched.
 */
package uz.avtoelon.remote;

/**
 * Holds only constants; editing a value changes the key text every caller uses, while renaming a
 * constant changes only the Java references.
 */
public class RemoteParams {

    public static final String IN_APP_UPDATE_SHOW_MAX_COUNT = "in_app_update_show_max_count";
    /**
     * Keys whose names end in a unit (days, seconds, minutes, millis, hours) carry that unit only
     * by convention; nothing here converts or checks it, so a caller must, for example, read the
     * value behind NPS_UNANSWERED_EXPIRE_HOUR as hours.
     */
    public static final String IN_APP_UPDATE_WAIT_DAYS_BEFORE_OFFER = "in_app_update_wait_days_before_offer";
    public static final String MESSAGE_QUEUE_DELAY = "message_queue_delay";
    public static final String LOAD_LIMIT_AFTER_SEND = "load_limit_after_send";
    public static final String ADVERT_DETAILS_SPECIFICATION_BLOCK_POSITION = "advert_details_specification_block_position";
    /**
     * The key text starts with nps_ although the constant name does not, so a search by constant
     * name will not find this key text.
     */
    public static final String IN_APP_REVIEW_ENABLED = "nps_in_app_review_enabled";
    public static final String VOICE_MESSAGE_RECORDING_ENABLED = "avtoelon_voice_message_recording_enabled";
    public static final String VOICE_MESSAGE_DISK_CACHE_MAX_SIZE = "avtoelon_voice_message_disk_cache_max_size";
    /**
     * The constant and the key differ: the key speaks of geocoding under messages, not of a
     * geocoder key.
     */
    public static final String YANDEX_GEOCODER_ENABLED_KEY = "avtoelon_messages_yandex_geocoding_enabled";
    public static final String BALANCE_TOP_UP_PREFILLED_PRICE = "balance_top_up_prefilled_price";
    public static final String AVTOELON_PING_MANAGER_IS_ON = "avtoelon_ping_manager_is_on";
    public static final String CREDIT_CALCULATOR_BANNER_ENABLED = "avtoelon_credit_calculator_banner_enabled";
    public static final String AVTOELON_YANDEX_BANNER_AD_FIRST_POSITION = "avtoelon_yandex_banner_ad_first_position";
    public static final String AVTOELON_YANDEX_NATIVE_AD_FIRST_POSITION = "avtoelon_yandex_native_ad_first_position";
    /**
     * The key ends in repeat_interval while the constant ends in INTERVAL; the hot variant below
     * follows the same pattern.
     */
    public static final String AVTOELON_YANDEX_NATIVE_AD_INTERVAL = "avtoelon_yandex_native_ad_repeat_interval";
    public static final String AVTOELON_YANDEX_BANNER_AD_HOT_FIRST_POSITION = "avtoelon_yandex_banner_ad_hot_first_position";
    public static final String AVTOELON_YANDEX_NATIVE_AD_HOT_FIRST_POSITION = "avtoelon_yandex_native_ad_hot_first_position";
    public static final String AVTOELON_YANDEX_NATIVE_AD_HOT_INTERVAL = "avtoelon_yandex_native_ad_hot_repeat_interval";
    public static final String AVTOELON_YANDEX_BANNER_AD_SECOND_POSITION = "avtoelon_yandex_banner_ad_second_position";
    public static final String AVTOELON_YANDEX_BANNER_AD_HOT_SECOND_POSITION = "avtoelon_yandex_banner_ad_hot_second_position";
    public static final String AVTOELON_RECOMMENDATIONS_MAIN = "avtoelon_recommendations_main";
    /**
     * This is the only key in camel case, with no prefix and no underscores, so any lookup must
     * match this exact capitalization.
     */
    public static final String OTHER_DEALER_ADVERTS = "otherDealerAdverts";
    public static final String ADVERT_MESSAGE_ATTACHMENT_ENABLED = "avtoelon_advert_message_attachment_enabled";
    public static final String ATTACH_LOCATION_ENABLED_KEY = "avtoelon_location_attachment_enabled";
    /**
     * The key text speaks of image message sending while the constant speaks of a visible feature;
     * both names refer to this one string.
     */
    public static final String CONVERSATION_SEND_IMAGE_FEATURE_VISIBLE = "avtoelon_image_message_sending_enabled";
    public static final String APS_PACKAGES_ENABLED = "aps_packages_enabled";
    /**
     * The _v2 suffix is part of the key text, so a key without it is a different string; this key
     * and the timeout below it share that suffix.
     */
    public static final String IS_POST_REGIONS_THIN_CLIENT_ENABLED_V2 = "is_post_regions_thin_client_enabled_v2";
    public static final String POST_REGIONS_THIN_CLIENT_CALL_TIME_OUT_IN_SEC_V2 =
            "post_regions_thin_client_call_time_out_in_sec_v2";
    public static final String IS_GET_CREDENTIALS_BULK_SUBSCRIBE_ENABLED = "is_get_credentials_bulk_subscribe_enabled";
    public static final String SHOULD_HIDE_TEXT_INPUT_FOR_BOT = "should_hide_text_input_for_bot";
    public static final String NEW_DESIGN_AUTO_CARS_IN_LIST_ENABLED = "new_design_auto_cars_in_list_enabled";
    public static final String NETWORK_REQUEST_TIMEOUT_IN_SECONDS = "network_request_timeout_in_seconds";
    public static final String REPORT_SENDER_ENABLED = "report_sender_enabled";
    public static final String REPORT_SENDER_LOG_EXPIRATION_TIME_IN_MINUTES = "report_sender_log_expiration_time_in_minutes";
    public static final String IS_DIRECT_SYNC_DB_ENABLED = "is_direct_sync_db_enabled";
    public static final String MESSAGING_RECONNECT_CONFIGURATION = "messaging_reconnect_configuration";
    public static final String AVTOELON_ADS_IN_ADVERT_ENABLED = "avtoelon_ads_in_advert_enabled";
    public static final String AVTOELON_ADS_IN_ADVERT_LIST_ENABLED = "avtoelon_ads_in_advert_list_enabled";
    public static final String FAVORITE_ADVERTS_NETWORK_REQUEST_MAX_RETRIES = "favorite_adverts_network_request_max_retries";
    /**
     * The key text begins favorites_, while the retry key above begins favorite_, so the two keys
     * do not share a common prefix.
     */
    public static final String FAVORITE_ADVERTS_LOAD_TIMEOUT_IN_SECONDS = "favorites_adverts_load_timeout_in_seconds";
    public static final String THIRD_PARTY_DEEP_LINK_LOADING_TIMEOUT_IN_MILLIS = "third_party_deep_link_loading_timeout_in_millis";
    public static final String NPS_ENABLED = "nps_enabled";
    public static final String MIN_NPS_ELIGIBILITY_SESSION_DURATION_IN_SECONDS = "min_nps_eligibility_session_duration_in_seconds";
    public static final String IS_HTTP3_INTERCEPTOR_ENABLED = "is_http3_interceptor_enabled";
    public static final String POST_ADVERT_IMAGE_QUALITY = "post_advert_image_quality";
    public static final String AVTOELON_IMAGE_LOAD_TIME_SEND_STATISTICS = "avtoelon_image_load_time_send_statistics";
    public static final String INTEGRITY_API_CONFIGURATION = "integrity_api_configuration";
    public static final String AVTOELON_CDN_PING_CONFIGURATION = "avtoelon_cdn_ping_configuration";
    public static final String AVTOELON_GRAFANA_LOGGER_CONFIGURATION = "avtoelon_grafana_logger_configuration";
    public static final String IS_NEW_HOME_PAGE_ENABLED = "is_new_home_page_enabled";
    public static final String IS_REQUEST_LOAD_TIME_SEND_STATISTICS_ENABLED = "is_request_load_time_send_statistics_enabled";
    public static final String IS_WEBVIEW_LOAD_TIME_SEND_STATISTICS_ENABLED = "is_webview_load_time_send_statistics_enabled";
    public static final String IS_ADVERT_CREDIT_ENABLED_V2 = "is_advert_credit_enabled_v2";
    public static final String IS_POST_ADVERT_WEB_VIEW_ENABLED = "is_post_advert_web_view_enabled";
    public static final String COLLAPSE_SECTION_IN_POST_ENABLED = "collapse_section_in_post_enabled";
    public static final String IS_NPS_SESSION_TRACKING_ENABLED = "is_nps_session_tracking_enabled";
    public static final String SHOULD_USE_ONE_TIME_WORK_SYNC_DB = "should_use_one_time_work_sync_db";
    public static final String SHOULD_STOP_SUBSCRIBING_WEB_SOCKET = "should_stop_subscribing_web_socket";
    /**
     * The three NPS expiry keys use different units: days for answered, hours for unanswered and
     * minutes for unshown.
     */
    public static final String NPS_ANSWERED_EXPIRE_DAY = "nps_answered_expire_day";
    public static final String NPS_UNANSWERED_EXPIRE_HOUR = "nps_unanswered_expire_hour";
    public static final String NPS_UNSHOWN_EXPIRE_MINUTES = "nps_unshown_expire_minutes";
    public static final String SPA_WEBVIEW_PRELOAD_ENABLED = "spa_webview_preload_enabled";
    /**
     * The key text adds next_, which the constant name lacks.
     */
    public static final String SEND_USER_PROPERTY_DAY = "send_user_property_next_day";
}
