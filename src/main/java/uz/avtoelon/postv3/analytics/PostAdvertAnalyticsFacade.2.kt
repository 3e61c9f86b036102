package uz.avtoelon.postv3.analytics

/**
 * Public, unlike every other constant here, so changing either value affects code outside this
 * file.
 */
const val POST_WEB_VIEW_TYPE_PARAM = "web_view"
const val POST_NATIVE_TYPE_PARAM = "native"

private const val ACTION_KEY = "action"
/**
 * The key that goes out is the value, not the constant name: the brand key is "make".
 */
private const val BRAND_ANALYTICS_NAME_KEY = "make"
private const val CATEGORY_KEY = "category"
private const val CLEAR_DRAFT_SOURCE_KEY = "clear_draft_source"
private const val CLICK_CONTINUE_FILLING_EVENT = "click_continue_filling"
private const val DESCRIPTION_ANALYTICS_NAME_KEY = "description"
/**
 * These three are parameter values, not keys, unlike the *_KEY constants around them.
 */
private const val DRAFT_ADVERT_VALUE = "draft_advert"
private const val DRAFT_CONTINUE_FILLING_VALUE = "draft_continue_filling"
private const val DRAFT_MESSAGE_VALUE = "draft_message"
/**
 * Three separate keys, "error", "error_message" and "error_text". A value stored under one is not
 * found under the others.
 */
private const val ERROR_KEY = "error"
private const val ERROR_MESSAGE_KEY = "error_message"
private const val ERROR_TEXT_KEY = "error_text"
private const val EXPIRED_DRAFT_ADVERT_EVENT = "expired_draft_advert"
/**
 * This is the only Int here; every other constant is a string.
 */
private const val FIRST_INPUT_LENGTH_VALUE = 1
private const val HAS_PHOTO_KEY = "has_photo"
private const val KIND_KEY = "kind"
private const val MODEL_ANALYTICS_NAME_KEY = "model"
private const val NEW_ADVERT_CATEGORY_SECTION_CLICK = "new_advert_category_section_click"
private const val NEW_ADVERT_CHANGE_CURRENCY_EVENT = "new_advert_change_currency"
private const val NEW_ADVERT_CHOOSE_AVERAGE_PRICE_EVENT = "new_advert_choose_average_price"
private const val NEW_ADVERT_CHOOSE_CATEGORY_EVENT = "new_advert_choose_category"
private const val NEW_ADVERT_CLICK_ADD_PHOTO_EVENT = "new_advert_click_add_photo"
private const val NEW_ADVERT_CLICK_AFTER_CLOSE_EVENT = "new_advert_click_after_close"
private const val NEW_ADVERT_CLICK_AVERAGE_PRICE_EVENT = "new_advert_click_average_price"
private const val NEW_ADVERT_CLICK_BACK_EVENT = "new_advert_click_back"
private const val NEW_ADVERT_CLICK_CLOSE_EVENT = "new_advert_click_close"
private const val NEW_ADVERT_CLICK_RENT_EVENT = "new_advert_click_rent"
private const val NEW_ADVERT_CLICK_SEARCH_REGION_EVENT = "new_advert_click_search_region"
private const val NEW_ADVERT_DRAFT = "new_advert_draft"
private const val NEW_ADVERT_DRAFT_FILLING_EVENT = "new_advert_draft_filling"
private const val NEW_ADVERT_DRAFT_REQUEST_ANSWER_SUCCESS_EVENT = "new_advert_draft_request_answer_success"
private const val NEW_ADVERT_FINISH_RENT_CONDITIONS_EVENT = "new_advert_finish_rent_conditions"
private const val NEW_ADVERT_GET_CATEGORY_ERROR_EVENT = "new_advert_get_category_error"
private const val NEW_ADVERT_GET_PARAMETERS_ERROR_EVENT = "new_advert_get_parameters_error"
private const val NEW_ADVERT_GET_SCREENS_ERROR_EVENT = "new_advert_get_screens_error"
private const val NEW_ADVERT_GIVE_ACCESS_TO_PHOTO_EVENT = "new_advert_give_access_to_photo"
private const val NEW_ADVERT_INSERT_RENT_CONDITIONS_EVENT = "new_advert_insert_rent_conditions"
/**
 * The value says "moder", not "moderation". Look this event up by its value, not by the constant
 * name.
 */
private const val NEW_ADVERT_MODERATION_REQUEST_ANSWER_SUCCESS_EVENT = "new_advert_moder_request_answer_success"
private const val NEW_ADVERT_NEXT_BUTTON_CLICK_EVENT = "new_advert_next_button_click"
private const val NEW_ADVERT_OPEN_AB_TEST_EVENT = "new_advert_open_ab_test"
private const val NEW_ADVERT_PRICE_ERROR_EVENT = "new_advert_price_error"
private const val NEW_ADVERT_REQUEST_ANSWER_ERROR_EVENT = "new_advert_request_answer_error"
private const val NEW_ADVERT_REQUEST_ANSWER_EVENT = "new_advert_request_answer"
/**
 * The three SECOND_STAGE constants carry "amplify" in their values, so the name and the string do
 * not match.
 */
private const val NEW_ADVERT_SECOND_STAGE_REQUEST_ANSWER_ERROR_EVENT = "new_advert_amplify_request_answer_error"
private const val NEW_ADVERT_SECOND_STAGE_REQUEST_ANSWER_EVENT = "new_advert_amplify_request_answer"
private const val NEW_ADVERT_SECOND_STAGE_REQUEST_ANSWER_SUCCESS_EVENT = "new_advert_amplify_request_answer_success"
private const val NEW_ADVERT_SELECT_AVERAGE_PRICE_EVENT = "new_advert_select_average_price"
/**
 * The value spells "buble" the same way the name does. Any change to the string gives a different
 * event name.
 */
private const val NEW_ADVERT_SELECT_PRICE_BUBLE_EVENT = "new_advert_select_price_buble"
private const val NEW_ADVERT_STARTED_INPUT_EVENT = "new_advert_started_input"
private const val NEW_ADVERT_STARTED_SEARCH_EVENT = "new_advert_started_search"
private const val NEW_ADVERT_VIEW_AUTO_MARK_EVENT = "new_advert_view_auto_mark"
private const val NEW_ADVERT_VIEW_AUTO_MODEL_EVENT = "new_advert_view_auto_model"
private const val NEW_ADVERT_VIEW_CATEGORY_EVENT = "new_advert_view_category"
private const val NEW_ADVERT_VIEW_COLOR_EVENT = "new_advert_view_color"
private const val NEW_ADVERT_VIEW_DESCRIPTION_EVENT = "new_advert_view_description"
private const val NEW_ADVERT_VIEW_ENGINE_VOLUME_EVENT = "new_advert_view_engine_volume"
private const val NEW_ADVERT_VIEW_FUEL_TYPE_EVENT = "new_advert_view_fuel_type"
private const val NEW_ADVERT_VIEW_KUZOV_EVENT = "new_advert_view_kuzov"
/**
 * The name says OPTIONAL, but the value is "new_advert_view_params_optional". It shares the
 * "new_advert_view_params" prefix with the two events below, so matching on that prefix catches
 * all three.
 */
private const val NEW_ADVERT_VIEW_OPTIONAL_EVENT = "new_advert_view_params_optional"
private const val NEW_ADVERT_VIEW_PAINT_CONDITION_EVENT = "new_advert_view_paint_condition"
private const val NEW_ADVERT_VIEW_PARAMS_EVENT = "new_advert_view_params"
private const val NEW_ADVERT_VIEW_PARAMS_MAIN_EVENT = "new_advert_view_params_main"
private const val NEW_ADVERT_VIEW_PHONE_EVENT = "new_advert_view_phone"
private const val NEW_ADVERT_VIEW_PHOTO_EVENT = "new_advert_view_photo"
private const val NEW_ADVERT_VIEW_POSITION_EVENT = "new_advert_view_position"
private const val NEW_ADVERT_VIEW_PRICE_EVENT = "new_advert_view_price"
private const val NEW_ADVERT_VIEW_REGION_EVENT = "new_advert_view_region"
private const val NEW_ADVERT_VIEW_RUN_EVENT = "new_advert_view_run"
private const val NEW_ADVERT_VIEW_TRANSMISSION_EVENT = "new_advert_view_transmission"
private const val NEW_ADVERT_VIEW_WHEEL_EVENT = "new_advert_view_wheel"
private const val NEW_ADVERT_VIEW_YEAR_EVENT = "new_advert_view_year"
private const val NEW_CLEAR_DRAFT_EVENT = "new_clear_draft"
private const val NEW_DRAFT_EVENT = "new_draft"
/**
 * Same string as TYPE_PARAMETER in the photo constants, but declared separately here.
 */
private const val PARAMETER_TYPE_KEY = "type"
private const val PRICE_ANALYTICS_NAME_KEY = "price"
private const val PRICE_CURRENCY_SELECTED_TYPE_KEY = "price_currency_selected"
private const val PRICE_CURRENCY_TYPE_KEY = "price_currency"
private const val PRICE_SELECTED_TYPE_KEY = "price_selected"
private const val REGION_ANALYTICS_NAME_KEY = "region"
/**
 * Distinct from CLICK_CONTINUE_FILLING_EVENT ("click_continue_filling"). The words are the same
 * but in another order, so these are two separate event names.
 */
private const val RESTORE_EVENT = "continue_filling_click"
private const val RUN_ANALYTICS_NAME_KEY = "run"
private const val SCREEN_KEY = "screen"
private const val SCREEN_NAME_KEY = "screen_name"
private const val SOURCE_KEY = "source"
private const val UNKNOWN_SCREEN_EVENT = "unknown_screen"
/**
 * Like the other events in this group, this value has no "new_advert_" prefix. It also drops
 * "average" from the constant name.
 */
private const val VIEW_AVERAGE_PRICE_BUBBLES_EVENT = "view_price_bubbles"
private const val VIEW_CONTINUE_FILLING_EVENT = "view_continue_filling"
private const val VIEW_ERROR_EVENT = "view_error"
private const val VIEW_NO_AVERAGE_PRICE_BUBBLES_EVENT = "view_no_price_bubbles"
private const val YEAR_ANALYTICS_NAME_KEY = "year"
