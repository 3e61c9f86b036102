/*
 * Collects the fixed strings the app passes to its analytics calls, plus three small helpers that
 * build event values from them. Russian texts serve as Event categories, actions and labels, while
 * snake_case constants serve as event names, parameter keys and parameter values. Screen pairs
 * each constant with a display name. Each Event constant keeps a fixed category plus an action and
 * label that setAction and setLabel rebuild from stored defaults, so that state is shared by every
 * caller of the same constant. Timing fills four-slot String arrays and copies its two shared
 * templates before any write.
 */
package uz.avtoelon.analytics;

public class Measure {

    /**
     * The only int field of Measure; every other field declared directly in Measure is a String.
     */
    public static final int CATEGORY_CHANGE_DIMENSION = 1;

    /**
     * The private texts in this block cannot be read outside Measure; they reach callers only as
     * the category, action or label of an Event constant built from them.
     */
    private static final String CATEGORY_CHANGED = "Переключение категории";
    /**
     * The trailing space makes this usable as a prefix: CategoryChange has it as default label, so
     * CategoryChange.setLabel("Cars") yields "Category Cars". ClosedCategoryClose has it as
     * default action, so setAction("Cars") yields the same text.
     */
    private static final String CATEGORY_KEY = "Category ";
    private static final String SORT_PRESSED = "Cортировка";
    private static final String ACTION_BAR_PRESSED = "Нажатие на actionBar";
    private static final String SEARCH_PARAM_SELECTED = "Выбран параметр поиска";
    private static final String SEARCH_PARAM_DELETED = "Сброшен параметр поиска";
    private static final String FAVORITE = "Избранное";
    /**
     * These three are public while FAVORITE is private, so the favourite category itself is
     * reachable only as Event.Favorite's category; that event has no default action or label, so
     * whatever setAction or setLabel receives is used unchanged.
     */
    public static final String FAVORITE_ADD = "Добавить";
    public static final String FAVORITE_REMOVE = "Удалить";
    public static final String FAVORITE_ADVERT = "Объявление";
    /**
     * ERROR is joined with FROM_API or FROM_APP and one space to form the ApiValidationError and
     * AppValidationError categories. Every part is a compile-time constant, so each joined
     * category is fixed text, and editing any of the three parts changes those categories.
     */
    private static final String ERROR = "Ошибка";
    public static final String FROM_API = "из API";
    public static final String FROM_APP = "из приложения";
    private static final String CLOSED_CATEGORY_EDIT = "Редактирование в закрытую категорию";
    /**
     * Package-private rather than private, so other classes in uz.avtoelon.analytics can read it.
     * It is also AdvertAdd's category, and that event's default action is CREATE_ACTION_SUC, so
     * setAction on AdvertAdd appends to that text.
     */
    static final String ADVERT_ADD = "Добавление объявления";
    private static final String CREATE_ACTION_SUC = "Успешно";
    private static final String PHOTO_SCROLLED = "Листание фотографии";
    private static final String PHOTO_ATTACHED = "Добавление фотографии";

    private static final String PAYMENT_PRESSED = "Нажатие на платную услугу";

    public static final String PAY_GOOGLE_PLAY = "Google Play";

    /**
     * These sort texts are public complete phrases, and no Event constant in this class is built
     * from any of them; unlike CATEGORY_KEY, none ends in a space for use as a prefix.
     */
    public static final String SORT_ADV_OLDER = "Сначала старые объявления";
    public static final String SORT_ADV_NEWER = "Сначала свежие объявления";
    public static final String SORT_PRICE_CHEAP = "Цене (дешевые сверху)";
    public static final String SORT_PRICE_EXPENSIVE = "Цене (дорогие сверху)";
    public static final String SORT_PRICE_CHEAP_YEAR_NEW = "Году выпуска и цене (новые и дешевые сверху)";
    public static final String SORT_YEAR_NEW = "Году (новые сверху)";
    public static final String SORT_YEAR_OLD = "Году (старые сверху)";
    public static final String SORT_RELEVANCE = "По соответствию";

    /**
     * Package-private, and used here only as the category of Event.Announcement, which has no
     * default action or label.
     */
    static final String ANNOUNCEMENT = "237";

    /**
     * From here the values are snake_case. A constant's name and its text do not always match word
     * for word (NEW_ADVERT_FIRST_STAGE_POST_END_CLICKED holds new_advert_click_end), so search by
     * the stored text when tracing an event name.
     */
    public static final String SEARCH_MAKE_LOAD_ERROR_EVENT = "search_make_load_error";
    public static final String SEARCH_REGION_LOAD_ERROR_EVENT = "search_region_load_error";
    public static final String ERROR_NO_INTERNET_IN_ADVERT_EVENT = "error_no_internet_in_advert";
    public static final String ERROR_NO_INTERNET_IN_CABINET_ADVERT_EVENT = "error_no_internet_in_cabinet_advert";
    public static final String CABINET_VIEW_ADVERT_EVENT = "cabinet_view_advert";
    public static final String VIEWED_SAVED_CARDS_PAGE = "viewed_saved_cards_page";
    public static final String DELETED_SAVED_CARD = "deleted_saved_card";
    /**
     * Holds the same text as MESSAGE_ADVERT_SENT_TO_ARCHIVE_SUCCESSFUL_EVENT, so an event sent
     * under either constant carries one name and cannot be told apart by name alone.
     */
    public static final String PAYMENT_TO_ARCHIVE_EVENT = "payment_to_archive";
    public static final String BALANCE_CLICK_FILL_EVENT = "balance_click_fill";
    public static final String CALL_ORDER = "call_order";


    public static final String VIEW_ACTIVE_ADVERTS_EVENT = "view_active_adverts";
    public static final String VIEW_INACTIVE_ADVERTS_EVENT = "view_inactive_adverts";
    public static final String ARCHIVE_ADVERT_CLICK = "archive_advert_click";
    public static final String CLICK_RETURN_BACK_PROMOTION_SUCCESS_EVENT = "click_return_back_promotion_success";

    public static final String VIEW_AVERAGE_PRICE_ESTIMATION_EVENT = "view_average_price_estimation";
    public static final String VIEW_AVERAGE_PRICE_BLOCK_EVENT = "view_average_price_block";
    public static final String CLICK_SECTION = "click_section";
    public static final String CLICK_AMOUNT_BUBBLE_TOP_UP_BALANCE = "click_amount_bubble_top_up_balance";
    public static final String CLICK_CATEGORY = "click_category";
    public static final String CLICK_TOP_UP_BALANCE_SUCCESS = "click_top_up_balance_success";
    /**
     * PHONE_CLICK and EVENT_PHONE_CLICK hold the same text but are separate literals, so renaming
     * that event means editing both or the two will drift apart.
     */
    public static final String PHONE_CLICK = "phone_click";
    public static final String VIEW_TOP_UP_BALANCE = "view_top_up_balance";
    public static final String CLICK_TOP_UP_BALANCE_ERROR = "click_top_up_balance_error";
    public static final String EDIT_ADVERT_CLICK = "edit_advert_click";
    public static final String NEW_ADVERT = "new_advert";
    /**
     * PAYMENT_SOURCE_ACCOUNT_CLICK has the same text as PAYMENT_ACCOUNT, and
     * PAYMENT_SOURCE_CABINET_ADVERT_KEY the same as CABINET_ADVERT, so either constant of a pair
     * produces an identical value.
     */
    public static final String PAYMENT_SOURCE_UZCARD_CLICK = "cloud_service";
    public static final String PAYMENT_SOURCE_ACCOUNT_CLICK = "account";
    public static final String PAYMENT_SOURCE_CABINET_ADVERT_KEY = "cabinet_advert";
    public static final String FUNNELS_CLICK_SERVICE = "funnels_click_service";
    public static final String CLICK_RELOAD_CREDIT = "click_reload_credit";
    public static final String CLICK_DEALER_NAME_BLOCK = "click_dealer_name_block";
    public static final String CLICK_DEALER_SEE_ALL_ADS_BUTTON = "click_dealer_see_all_ads_button";
    public static final String EMPTY_SAVED_SEARCHES = "empty_saved_searches";
    public static final String VALIDATION_SUCCESS = "validation_success";
    public static final String VALIDATION_ERROR = "validation_error";
    public static final String EMPTY_SEARCH_PARAMS_LIST = "empty_search_params_list";
    public static final String CLICK_PAY_LATER = "click_pay_later";
    public static final String CLICK_PAY_NOW = "click_pay_now";
    public static final String CLICK_DELETE_PERMANENTLY_SAVED_CARD = "click_delete_permanently_saved_card";
    public static final String CLICK_NO_DELETE_PERMANENTLY_SAVED_CARD = "click_no_delete_permanently_saved_card";
    public static final String CLICK_DELETE_SAVED_CARD = "click_delete_saved_card";
    public static final String BANNER = "banner";
    public static final String MAIN = "main";
    public static final String CABINET = "cabinet";
    public static final String CABINET_ADVERT = "cabinet_advert";
    public static final String HEADER_BUTTON = "header_button";
    public static final String BOTTOM_MENU = "bottom_menu";
    public static final String BOTTOM_BUTTON = "buttom_button";
    public static final String BIG_BUTTON = "big_button";
    public static final String SMALL_BUTTON = "small_button";
    public static final String NEW_ADVERT_NEXT_BUTTON_CLICK = "new_advert_next_button_click";
    public static final String EDIT_ADVERT_SUCCESS = "edit_advert_success";
    public static final String REQUEST_CONSULTATION_CLICK = "request_consultation_click";
    public static final String EVENT_SEND_MESSAGE_ERROR = "message_send_error";
    public static final String EVENT_SOURCE_MESSAGE_KIND = "message_kind";
    public static final String EVENT_PHONE_CLICK = "phone_click";
    public static final String EVENT_PHONE_SHOW = "phone_show";
    public static final String EVENT_MESSAGE_READ = "message_read";
    public static final String EVENT_MESSAGE_SHOW = "message_show";
    public static final String EVENT_MESSAGE_CLICK = "message_click";
    public static final String EVENT_MESSAGE_LIST = "message_list";
    public static final String EVENT_MESSAGE_SEND = "message_send";
    public static final String EVENT_MESSAGE_BLOCK_USER = "message_block_user";
    public static final String EVENT_FIRST_OPEN_NEW = "first_open_new";
    public static final String EVENT_CARE_SERVICE_CHAT_CLICK = "care_service_chat_click";
    public static final String EVENT_CARE_SERVICE_CHAT_VIEW = "care_service_chat_view";
    public static final String EVENT_DEEPLINK = "deeplink";
    public static final String VIEW_FAVORITE_ADVERT_ADD_ANIMATION_EVENT = "view_favorite_advert_add_animation";
    public static final String VIEW_NO_ANIMATION_MEMORY_ISSUE_EVENT = "view_no_animation_memory_issue";
    public static final String VIEW_ANIMATION_CRASHED_EVENT = "view_animation_crashed";
    public static final String VIEW_PAYMENT_SUCCESS_EVENT = "view_payment_success";
    public static final String CLICK_CANCEL_PAYMENT_EVENT = "click_cancel_payment";
    public static final String VIEW_PAYMENT_REJECTED_EVENT = "view_payment_rejected";
    public static final String CABINET_AD_DESCRIPTION = "cabinet_ad_description";
    public static final String ARCHIVE_AD_DESCRIPTION = "archive_ad_description";
    public static final String PHONE_FRAUD_CLICK = "phone_fraud_click";
    public static final String CLICK_SELL_FASTER_EVENT = "click_sell_faster";
    public static final String SAVE_ADVERT = "save_advert";
    /**
     * This text shares the bot_msg_ prefix with MESSAGE_ADVERT_ACTION_BUTTON_CLICKED and
     * MESSAGE_SURVEY_ACTION_BUTTON_CLICKED; they are the only three values here with that prefix.
     */
    public static final String MESSAGE_ADVERT_I_DONT_SELL_ANYMORE_EVENT = "bot_msg_advert_to_archive";
    public static final String VIEW_PACKAGE_DESCRIPTION_EVENT = "view_package_description";
    public static final String CLICK_CALCULATE_CREDIT = "click_calculate_credit";
    public static final String CALL_ORDER_CLICK = "call_order_click";
    public static final String VIEW_CALCULATE_CREDIT = "view_calculate_credit";
    public static final String VIEW_ERROR_CALCULATE_CREDIT = "view_error_calculate_credit";

    /**
     * Both FUNNEL_ constants use the plural text prefix funnels_, the same one
     * FUNNELS_CLICK_SERVICE uses.
     */
    public static final String FUNNEL_SHOW_ADD_ADVERTS = "funnels_show_add_adverts";
    public static final String FUNNEL_CLICK_SEARCH_ADVERTS = "funnels_click_search_adverts";

    public static final String CATEGORY = "category";
    /**
     * ERROR_TEXT, THIRD_PARTY_LINK_ERROR_TEXT and NEW_PAYMENT_ERROR_TEXT_KEY all hold error_text,
     * so a value sent under any of the three ends up under one key.
     */
    public static final String ERROR_TEXT = "error_text";
    public static final String SOURCE = "source";
    public static final String KIND = "kind";
    public static final String MESSAGE_PARAMETER = "message";
    public static final String PAGE = "page";
    public static final String STATUS = "status";
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_DATE = "card_date";
    public static final String SEARCH_CATEGORY_PARAMETER = "search_category";
    public static final String LISTING_PARAMETER = "listing";
    public static final String COUNT = "count";
    public static final String TYPE = "type";
    public static final String TOOLTIP = "tooltip";
    /**
     * Same text as NEW_PAYMENT_SCREEN_KEY; the two constants are interchangeable in what they
     * produce.
     */
    public static final String SCREEN = "screen";
    public static final String REGION = "region";
    public static final String CITY = "city";
    public static final String LISTING_TYPE = "listing_type";
    public static final String RESULT = "result";
    public static final String MODEL = "model";
    public static final String MARK = "mark";
    public static final String ADVERT_CATEGORY_PARAMETER = "advert_category";
    public static final String APPLY_SERVICE = "apply_service";
    public static final String REQUEST_CONSULTATION = "request_consultation";
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Holds action, the same text as NEW_PAYMENT_ACTION_KEY, so both constants produce one key.
     */
    public static final String SORT_ACTION = "action";
    public static final String THIRD_PARTY_LINK_URL = "url";
    public static final String THIRD_PARTY_LINK_ERROR_TEXT = "error_text";
    public static final String THIRD_PARTY_LINK_ORDER_ID = "order_id";
    public static final String THIRD_PARTY_LINK_REQUEST_ELAPSED_TIME = "time";
    public static final String THIRD_PARTY_LINK_REQUEST_TIME_OUT = "time_out";
    /**
     * Four of the five THIRD_PARTY_LINK_ event names begin with app_redirect. The exception is
     * THIRD_PARTY_LINK_OPENED_IN_WEB_VIEW_EVENT, which is payment_detail_in_web_view, so a prefix
     * match on app_redirect misses it; APP_REDIRECT holds the bare prefix as its own value.
     */
    public static final String THIRD_PARTY_LINK_LOADED_SUCCESSFULLY_EVENT = "app_redirect_url_success";
    public static final String THIRD_PARTY_LINK_LOADING_FAILED_EVENT = "app_redirect_url_fail";
    public static final String THIRD_PARTY_LINK_OPENED_IN_APP_EVENT = "app_redirect_success";
    public static final String THIRD_PARTY_LINK_OPENED_IN_WEB_VIEW_EVENT = "payment_detail_in_web_view";
    public static final String THIRD_PARTY_LINK_RESOLVE_FAILED_EVENT = "app_redirect_fail";
    public static final String HAS_OPTION_PARAMETER = "has_option";
    public static final String CLICK_TRY_ANOTHER_PAYMENT_METHODS_EVENT = "click_try_another_payment_methods";
    public static final String CLICK_CONFIRM_PAYMENT_EVENT = "click_confirm_payment";
    public static final String VIEW_PAYMENT_CONFIGURATION_EVENT = "view_payment_confirmation";
    public static final String EDIT_ADVERT_CLICK_BACK = "edit_advert_click_back";
    public static final String HAS_DESCRIPTION_PARAMETER = "has_description";
    public static final String USER_AUTHORIZED = "user_authorized";
    public static final String EDIT_ADVERT_SUCCESS_CLICK_PROFILE = "edit_advert_success_click_profile";
    public static final String EDIT_ADVERT_ERROR = "edit_advert_error";
    public static final String EDIT_ADVERT_VALIDATION_ERROR = "edit_advert_validation_error";
    public static final String EDIT_ADVERT_PHOTO_ERROR = "edit_advert_photo_error";
    public static final String EDIT_ADVERT_VIEW_SCREEN_DETAIL = "edit_advert_view_screen_detail";
    public static final String EDIT_ADVERT_VIEW_SCREEN_PHONES = "edit_advert_view_screen_phones";
    public static final String EDIT_ADVERT_VIEW_SCREEN_PHOTO = "edit_advert_view_screen_photo";
    public static final String EDIT_ADVERT_VIEW_SCREEN_SEND_TO_MODER = "edit_advert_view_screen_send_to_moder";
    public static final String NEW_ADVERT_VIEW_SCREEN_DETAIL = "new_advert_view_screen_detail";
    public static final String NEW_ADVERT_VIEW_SCREEN_PHONES = "new_advert_view_screen_phones";
    public static final String NEW_ADVERT_VIEW_SCREEN_PHOTO = "new_advert_view_screen_photo";
    public static final String NEW_ADVERT_VIEW_SCREEN_SEND_TO_MODER = "new_advert_view_screen_send_to_moder";
    public static final String NEW_ADVERT_ERROR = "new_advert_error";
    public static final String NEW_ADVERT_VALIDATION_ERROR = "new_advert_validation_error";
    /**
     * The names say first and second stage, but the texts are click_end and click_continue; match
     * on the text.
     */
    public static final String NEW_ADVERT_FIRST_STAGE_POST_END_CLICKED = "new_advert_click_end";
    public static final String NEW_ADVERT_SECOND_STAGE_POST_CLICKED = "new_advert_click_continue";
    public static final String NEW_ADVERT_PHOTO_ERROR = "new_advert_photo_error";
    public static final String NEW_ADVERT_SUCCESS = "new_advert_success";
    public static final String NEW_ADVERT_VIEW_SCREEN_REGION = "new_advert_view_screen_region";
    public static final String NEW_ADVERT_VIEW_SCREEN_TYPE_AND_CAT = "new_advert_view_screen_type_and_cat";
    public static final String NEW_ADVERT_SUCCESS_CLICK_PROFILE = "new_advert_success_click_profile";
    public static final String ADVERT_SOURCE = "advert_source";
    public static final String EDIT_DRAFT_ADVERT_VIEW_SCREEN_PARAMETERS = "edit_draft_advert_view_screen_parameters";
    /**
     * The rejected variant shortens parameters to params in its text while the draft variant on
     * the line above spells it out, so the two screens cannot be matched by one exact suffix.
     */
    public static final String EDIT_REJECTED_ADVERT_VIEW_SCREEN_PARAMETERS = "edit_rejected_advert_view_screen_params";
    public static final String EDIT_DRAFT_ADVERT_VIEW_SCREEN_PHONES = "edit_draft_advert_view_screen_phones";
    public static final String EDIT_REJECTED_ADVERT_VIEW_SCREEN_PHONES = "edit_rejected_advert_view_screen_phones";
    public static final String EDIT_DRAFT_ADVERT_VIEW_SCREEN_PHOTO = "edit_draft_advert_view_screen_photo";
    public static final String EDIT_REJECTED_ADVERT_VIEW_SCREEN_PHOTO = "edit_rejected_advert_view_screen_photo";
    public static final String EDIT_DRAFT_ADVERT_VIEW_SCREEN_SUCCESS = "edit_draft_advert_view_screen_success";
    /**
     * The next two constants hold texts that begin with this one's latest_search, so a prefix
     * match on latest_search catches all three.
     */
    public static final String LATEST_SEARCH_LISTING_SOURCE = "latest_search";
    public static final String LATEST_SEARCH_SOURCE_PARAM = "latest_search_source";
    public static final String LATEST_SEARCH_ID_PARAM = "latest_search_id";
    public static final String EDIT_REJECTED_ADVERT_VIEW_SCREEN_SUCCESS = "edit_rejected_advert_view_screen_success";
    public static final String EDIT_DRAFT_ADVERT_VIEW = "edit_draft_advert_view";
    public static final String NEW_ADVERT_CLICK_SEND_TO_MODER = "new_advert_click_send_to_moder";
    public static final String NEW_ADVERT_VIEW_POSITION = "new_advert_view_position";
    public static final String NEW_ADVERT_ADD_PHOTO = "new_advert_add_photo";
    public static final String NEW_ADVERT_CLICK_NEW_PHOTO = "new_advert_click_new_photo";
    public static final String NEW_ADVERT_PARAMS_ERROR = "new_advert_params_error";
    /**
     * These two texts number the steps (step2 and step3) rather than naming them, unlike the
     * NEW_ADVERT_VIEW_SCREEN_ constants.
     */
    public static final String NEW_ADVERT_PARAMS_POST_STEP = "new_advert_click_step2";
    public static final String NEW_ADVERT_CONTACTS_POST_STEP = "new_advert_click_step3";
    public static final String NEW_ADVERT_VIEW_DESCRIPTION_BLUE_BUTTON = "new_advert_view_description_blue_button";
    public static final String NEW_ADVERT_VIEW_DESCRIPTION_EVENT = "new_advert_view_description";
    public static final String NEW_ADVERT_VIEW_AUTO_MARK = "new_advert_view_auto_mark";
    public static final String NEW_ADVERT_VIEW_AUTO_MODEL = "new_advert_view_auto_model";
    public static final String NEW_ADVERT_VIEW_CHOOSE_PRICE = "new_advert_view_choose_price";
    public static final String VIEW_BUTTON_RE_ON_LISTING = "view_button_re_on_listing";
    public static final String NEW_ADVERT_VIEW_YEAR = "new_advert_view_year";
    public static final String NEW_ADVERT_BUTTON_CLICK = "new_advert_button_click";
    public static final String NEW_ADVERT_BUTTON_MENU = "new_advert_button_menu";
    public static final String CLICK_BUTTON_RE_ON_LISTING = "click_button_re_on_listing";
    public static final String NEW_ADVERT_OPEN = "new_advert_open";
    public static final String NEW_ADVERT_CHOOSE_CATEGORY = "new_advert_choose_category";
    public static final String NEW_ADVERT_CLICK_BACK = "new_advert_click_back";
    public static final String NEW_ADVERT_CLICK_CABINET = "new_advert_click_cabinet";
    public static final String NEW_ADVERT_CLICK_PHOTO_FROM_GALERY = "new_advert_click_photo_from_galery";
    public static final String ADVERT_SECTION_PARAMETER = "advert_section";
    public static final String VIEW_DUPLICATE_POPUP = "view_duplicate_popup";
    public static final String VIEW_ERROR_MAINPAGE = "view_error_mainpage";
    public static final String VIEW_CABINET_EVENT = "view_cabinet";
    public static final String CLICK_MESSAGE_AVTOELON_ADMIN_EVENT = "message_avtoelonadmin";
    public static final String CLICK_CABINET_DUPLICATE_POPUP = "click_cabinet_duplicate_popup";
    public static final String SIMILAR_ADS_ANALYTICS_EXIST = "similar_ads_exist";
    public static final String ADVERT_SUCCESS_CLICK_CATEGORY = "advert_success_click_category";
    public static final String VIEW_FIRST_PHOTO = "view_first_photo";
    public static final String VIEW_SECOND_PHOTO = "view_second_photo";
    public static final String VIEW_LAST_PHOTO = "view_last_photo";
    public static final String VIEW_AD_PHOTO = "view_advertisement_photo";
    public static final String RETURN_TO_VIEW_AD = "return_to_view_ad";
    public static final String DEALER_ID = "dealer_id";
    public static final String VIEW_AD = "view_ad";
    public static final String VIEW_AD_PHONE_FOOTER = "footer";
    public static final String VIEW_AD_PHONE_OLD_EVENT = "view_ad_phone_old";
    public static final String VIEW_AD_PHONE_NEW_EVENT = "view_ad_phone_new";
    public static final String VIEW_AD_PHONE_PARAMETER_BLOCK = "parameter_block";
    public static final String VIEW_AD_OPTION_CHAR_EVENT = "view_ad_option_char";
    public static final String IS_NEWEST_ADVERT_PARAM = "is_newest";
    /**
     * FAILED and SUCCESSFULLY are plain words with no event prefix; they fit as the value of a key
     * such as STATUS or RESULT, though nothing here ties them to one.
     */
    public static final String FAILED = "failed";
    public static final String SUCCESSFULLY = "successfully";
    /**
     * The NEW_PAYMENT_ keys reuse three older texts: screen (SCREEN), error_text (ERROR_TEXT) and
     * action (SORT_ACTION).
     */
    public static final String NEW_PAYMENT_TOTAL_KEY = "total";
    public static final String NEW_PAYMENT_PAYMENT_METHODS_LIST_KEY = "list";
    public static final String NEW_PAYMENT_PAYMENT_METHOD_CLICKED_KEY = "payment_method";
    public static final String NEW_PAYMENT_TYPE_KEY = "payment_type";
    public static final String NEW_PAYMENT_SCREEN_KEY = "screen";
    public static final String NEW_PAYMENT_ERROR_TEXT_KEY = "error_text";
    public static final String NEW_PAYMENT_PAYMENT_SOURCE_KEY = "payment_source";
    public static final String NEW_PAYMENT_ACTION_KEY = "action";
    /**
     * Holds instant_pay, a prefix of PAYMENT_INSTANT_PAY_METHOD's instant_pay_method; an exact
     * comparison separates them, a prefix check does not.
     */
    public static final String NEW_PAYMENT_INSTANT_PAY_PARAM_VALUE = "instant_pay";
    public static final String PAYMENT_INSTANT_PAY_METHOD = "instant_pay_method";
    public static final String PAYMENT_ACCOUNT = "account";
    public static final String ADVERT_ID = "advert_id";
    public static final String RECOMMEND_BY_PRICE_VIEW_EVENT = "recommended_price_view";
    public static final String RECOMMEND_BY_REGION_VIEW_EVENT = "recommended_region_view";
    public static final String CABINET_AD_CONTROL = "cabinet_ad_control";
    public static final String REJECTED_AD_CONTROL = "rejected_ad_control";
    public static final String LIMIT_AD_CONTROL = "limit_ad_control";
    public static final String ARCHIVE_AD_CONTROL = "archive_ad_control";
    public static final String MESSAGE_ADVERT_ACTION_BUTTON_CLICKED = "bot_msg_action_button_clicked";
    public static final String MESSAGE_SURVEY_ACTION_BUTTON_CLICKED = "bot_msg_survey";
    public static final String APP_REDIRECT = "app_redirect";
    /**
     * Same text as PAYMENT_TO_ARCHIVE_EVENT.
     */
    public static final String MESSAGE_ADVERT_SENT_TO_ARCHIVE_SUCCESSFUL_EVENT = "payment_to_archive";
    public static final String ADVERT_DETAILS_SOURCE = "advert_detail";
    public static final String PUSH = "push";
    public static final String HEADER_LOUPE_SOURCE_EVENT = "header_loupe";
    public static final String DYNAMIC_WEB_VIEW_SOURCE_EVENT = "dynamic_web_view";
    public static final String ADVERT_WITHOUT_CREDIT = "without_credit";
    public static final String ADVERT_WITH_CREDIT = "with_credit";
    public static final String UNSAVE_ADVERT = "unsave_advert";
    public static final String ADVERT_MESSAGE = "advert_message";
    public static final String SIMILAR_ADS_ANALYTICS_SIMILAR_AD_COUNT_KEY = "similar_ad_count";
    public static final String VIEW_SIMILAR_ADS = "view_similar_ads";
    /**
     * The constant name says IDS, but the text is the singular similar_ad_id.
     */
    public static final String SIMILAR_ADS_ANALYTICS_SIMILAR_AD_IDS_KEY = "similar_ad_id";
    public static final String VIEW_HOT_LISTING = "view_hot_listing";
    public static final String CLICK_ERROR_MAINPAGE = "click_error_mainpage";
    public static final String VIEW_MAIN_LISTING_PROMOTION_BLOCK = "view_main_listing_promotion_block";
    public static final String VIEW_LATEST_SEARCHES_BLOCK = "view_latest_searches_block";
    public static final String CLICK_LATEST_SEARCH = "click_latest_search";
    public static final String PROMOTE_ADVERT_CLICK = "promote_advert_click";

    public static final String SORT_ADVERTS_CLICK = "sort_adverts_click";
    public static final String VIEW_LISTING = "view_listing";

    public static final String SEARCH_ADVERTS_BUTTON_SOURCE = "search_adverts_button_source";

    public static final String PHONE_VIEW_SCREEN = "phone_view_screen";

    public static final String CLICK_NEXT_DUPLICATE_POPUP = "click_next_duplicate_popup";
    public static final String CLICK_EDIT_DUPLICATE_POPUP = "click_edit_duplicate_popup";
    public static final String VIEW_SAVED_SEARCH_LISTING_EVENT = "view_saved_search_listing";
    public static final String SAVED_SEARCH_MESSAGE = "saved_search_message";
    public static final String SAVED_RECOMMENDED_SEARCH_MESSAGE = "recommended_search_message";

    public static final String SAVED_SEARCHES = "saved_searches";
    public static final String SAVE_SEARCH_EVENT = "save_search";
    public static final String SEARCH_ID = "search_id";
    public static final String FAVORITES_SEARCH_CLICK_TO_REMOVE = "favorites_search_click_to_remove";

    public static final String VIEW_SAVED_SEARCHES_EVENT = "view_saved_searches";
    public static final String VIEW_AD_SEARCH_FILTER = "view_ad_search_filter";
    public static final String SEARCH_FILTER_SUBMIT = "search_filter_submit";
    public static final String LINK_LABEL = "link";
    /**
     * The clicked-filter texts share the clicked_filter_ prefix, while
     * SEARCH_FILTER_FUEL_TYPE_PARAMETER_SELECTED below uses chose_filter_, so a filter on one
     * prefix does not catch the other.
     */
    public static final String SEARCH_FILTER_HAS_PHOTO_PARAMETER_CLICKED = "clicked_filter_photo";
    public static final String SEARCH_FILTER_HAS_BARGAIN_PARAMETER_CLICKED = "clicked_filter_bargain";
    public static final String SEARCH_FILTER_RENT_PARAMETER_CLICKED = "clicked_filter_rent";
    public static final String SEARCH_FILTER_AVTOSALON_PARAMETER_CLICKED = "clicked_filter_autosalon";
    public static final String SEARCH_FILTER_IS_ON_BAZAAR_PARAMETER_CLICKED = "clicked_filter_bazar";
    public static final String SEARCH_FILTER_FUEL_TYPE_PARAMETER_CLICKED = "clicked_filter_fuel_type";
    public static final String SEARCH_FILTER_VIEW = "search_filter_view";
    public static final String LISTING_SOURCE = "listing_source";
    public static final String SEARCH_FILTER_FUEL_TYPE_PARAMETER_SELECTED = "chose_filter_fuel_type";
    public static final String SEARCH_FILTER_CLICK = "search_filter_click";
    public static final String HIDE_SEARCH_FILTER_ADDITIONAL_SETTINGS = "hide_search_filter_additional_settings";
    public static final String SHOW_SEARCH_FILTER_ADDITIONAL_SETTINGS = "show_search_filter_additional_settings";
    public static final String VIEW_CATEGORIES = "view_categories";
    public static final String VIEW_SECTIONS = "view_sections";
    public static final String REMOVE_SAVED_SEARCH_EVENT = "remove_saved_search";
    public static final String MUTE_SAVED_SEARCH_EVENT = "mute_saved_search";
    public static final String UNMUTE_SAVED_SEARCH_EVENT = "unmute_saved_search";
    public static final String PROLONG_SAVED_SEARCH_MESSAGES_EVENT = "prolong_saved_search_messages";

    public static final String VIEW_CREDIT_BLOCK = "view_credit_block";

    /**
     * CURRENCY_CHOOSE and SELECTED_CURRENCY hold different texts, select_currency and
     * selected_currency, one letter apart.
     */
    public static final String CURRENCY_CHOOSE = "select_currency";
    public static final String SELECTED_CURRENCY = "selected_currency";

    /**
     * Maps each screen to a display text set once by its constructor. Most texts are Russian, but
     * AdvertPostCategories, Dialog, AdvertPostSuccess and OnSite hold Latin identifiers, so screen
     * names do not share one format. Some texts equal other literals in this class, such as
     * PhotoBlur and Timing.PHOTO_BLURING's slot 0, but each is typed separately, so editing one
     * leaves the other unchanged.
     */
    public enum Screen {
        Categories("Категории"), Hot("Горячие"), Search("Поиск"), SearchResult("Результаты поиска"),
        CategoriesForCreate("Выбор категории для подачи"), AdvertPost("Подача"), AdvertPostCategories("advertAddChooseCat"),
        AdvertEdit("Редактирование"), Contacts("Контакты"), ContactsEdit("Редактирование контактов"), PhotoUpload("Загрузка фотографий"),
        PhotoEdit("Редактирование фотографий"), PhotoBlur("Ретуширование фотографии"), Favorites("Избранное"),
        FavoriteSearchAdverts("Избранный поиск"), TopUp("Пополнить баланс"), TopUpGooglePlay("Пополнение через Google play"),
        Gallery("Галерея"), Dialog("dialog"), SavedSearch("Сохраненный поиск"),
        AdvertPostSuccess("advertAddSuccess"),
        CreateComment("Создание комментария"),
        ReadComments("Комментарии в почитать"),
        WriteToUs("Сообщить об ошибке"),
        Advertisement("Объявление"),
        AdvertComments("Комментарии объявления"),
        AdvertStatistics("Управление объявлением"),
        OnSite("lk_on_site");

        /**
         * Public and final, so callers read it directly and it never changes after the enum is
         * initialised; it differs from the constant's name(), e.g. Hot's screenName is its Russian
         * text, not Hot.
         */
        public final String screenName;

        Screen(String name) {
            this.screenName = name;
        }
    }

    /**
     * Category is fixed per constant, but action and label are fields of an enum singleton, so a
     * value set through one reference is what every other user of the same constant reads until
     * the next setAction or setLabel. Several constants share a category, such as
     * ClosedCategoryClose and ClosedCategoryOpenSite, PhotoScrolled and PhotoScrolledUnpaid, or
     * AddPhotoCamera and AddPhotoGallery, so only their action or label tells them apart.
     */
    public enum Event {
        /**
         * Has both a default action and the default label CATEGORY_KEY, so setLabel appends to
         * that prefix while setAction appends to the Russian action text.
         */
        CategoryChange(CATEGORY_CHANGED, "Выбор категории", CATEGORY_KEY),
        SortButtonPressed(SORT_PRESSED, "Открыть выбор сортировки" , null),
        CleanAll(ACTION_BAR_PRESSED,"Очистить все", null),
        SearchParamSelected(SEARCH_PARAM_SELECTED, null, null),
        SearchParamDeleted(SEARCH_PARAM_DELETED, null, null),
        Favorite(FAVORITE, null, null),
        ApiValidationError(ERROR + " " + FROM_API, null, null),
        AppValidationError(ERROR + " "+ FROM_APP, null, null ),
        /**
         * Here CATEGORY_KEY is the default action and the label is fixed text: setAction("Cars")
         * gives "Category Cars", and any setLabel call appends to that label text directly with no
         * separator.
         */
        ClosedCategoryClose(CLOSED_CATEGORY_EDIT, CATEGORY_KEY, "Закрыть"),
        ClosedCategoryOpenSite(CLOSED_CATEGORY_EDIT, CATEGORY_KEY, "Открыть на сайте"),
        AddPhotoCamera(PHOTO_ATTACHED, "С камеры", null),
        AddPhotoGallery(PHOTO_ATTACHED, "Из галереи", null),
        AdvertAdd(ADVERT_ADD, CREATE_ACTION_SUC, null),
        /**
         * The label prefix "Photo #: " makes setLabel("3") give "Photo #: 3"; PhotoScrolledUnpaid
         * has no default label, so its setLabel("3") gives just "3".
         */
        PhotoScrolled(PHOTO_SCROLLED, "Обычное листание", "Photo #: "),
        PhotoScrolledUnpaid(PHOTO_SCROLLED, "Показ неоплаченного фото", null),
        PaymentClicked(PAYMENT_PRESSED, null, null),
        Announcement(ANNOUNCEMENT, null, null),
        SortChosen("Cортировка", null, null),
        SendBugRep("Нажатие на кнопку", "Отправить ошибку", null),
        /**
         * Both AdvertDetailView constants share the same category, whose text ends in a space, and
         * the same default label; only their default actions differ.
         */
        AdvertDetailViewChecked("Проверено Колёсами ", "Просмотр колёса проверка", "Количество просмотров"),
        AdvertDetailViewAutoCarMileage("Проверено Колёсами ", "Просмотр легковых с пробегом", "Количество просмотров");

        public final String category;
        /**
         * The defaults are final and are what setAction and setLabel build from, so repeated calls
         * never pile onto earlier results.
         */
        private final String mDefaultAction;
        private final String mDefaultLabel;

        /**
         * Start equal to the defaults and may be null for constants built with a null action or
         * label, until a setter runs.
         */
        private String mAction;
        private String mLabel;

        /**
         * Null arguments are stored as they are; a null default later makes the matching setter
         * replace the value instead of appending.
         */
        Event(String cat, String act, String lab) {
            category = cat;
            mAction = act;
            mDefaultAction = act;
            mLabel = lab;
            mDefaultLabel = lab;
        }

        // Appends to the default action when one is set, otherwise replaces it
        public Event setAction(String action) {
            // Builds from mDefaultAction, not from the current mAction, so each call replaces the
            // previous result. For AdvertAdd, setAction("1") then setAction("2") leaves
            // CREATE_ACTION_SUC + "2", not "12". With a non-null default, a null argument appends
            // the text null, as Java string concatenation does.
            mAction = mDefaultAction == null ? action : mDefaultAction + action;
            return this;
        }

        // Appends to the default label when one is set, otherwise replaces it
        public Event setLabel(String label) {
            // Same rule as setAction: PhotoScrolled.setLabel("2") then setLabel("3") leaves "Photo
            // #: 3", not "Photo #: 23". The method returns this, so a call can be chained into
            // getLabel() or passed on directly.
            mLabel = mDefaultLabel == null ? label : mDefaultLabel + label;
            return this;
        }

        /**
         * Returns the last value built by setAction or, if it has never been called, the
         * constructor's default, which is null for constants such as Favorite or PaymentClicked.
         */
        public String getAction() {
            return mAction;
        }

        /**
         * Returns the last value built by setLabel or the constructor's default; because the field
         * lives on the shared constant, it may reflect a call made elsewhere.
         */
        public String getLabel() {
            return mLabel;
        }
    }

    /**
     * PHOTO_BLURING and CATEGORY_CHOOSING are shared arrays. final fixes only the reference, not
     * the elements. The setters write into the array passed in and return that same array, except
     * that a shared template is copied first, so the templates keep their values. Any array passed in
     * needs at least four slots, or the setters throw ArrayIndexOutOfBoundsException; a null array
     * throws NullPointerException.
     */
    public static class Timing {
        // Slots: 0 = category, 1 = name, 2 = label, 3 = tag
        public static final String[] PHOTO_BLURING = {"Ретуширование фотографии", null, null, null};
        /**
         * The second shared template; writable recognises both templates by reference, so any
         * other array, even one with equal contents, is written in place.
         */
        public static final String[] CATEGORY_CHOOSING = {"Выбор категории", null, null, null};

        /**
         * Compares by identity, not equals. clone() gives a shallow copy, which is enough because
         * the slots hold immutable Strings.
         */
        private static String[] writable(String[] evt) {
            return evt == PHOTO_BLURING || evt == CATEGORY_CHOOSING ? evt.clone() : evt;
        }

        /**
         * Writes slot 1 in place (into a copy for a shared template) and returns the written
         * array, so calls can be chained, e.g.
         * setTag(setLabel(setName(evt, n), l), t).
         */
        public static String[] setName(String[] evt, String name) {
            // setName(PHOTO_BLURING, "x") returns a new array holding the template's category in
            // slot 0, "x" in slot 1 and nulls in slots 2 and 3, while PHOTO_BLURING's slot 1 stays
            // null. Two such calls give two distinct arrays.
            evt = writable(evt);
            evt[1] = name;
            return evt;
        }

        /**
         * Writes slot 2 in place (into a copy for a shared template) and returns the written
         * array, so it can be chained with setName and
         * setTag.
         */
        public static String[] setLabel(String[] evt, String label) {
            // In a chain the array coming from setName is already a copy, so writable returns it
            // unchanged and this write lands in that copy. Callers must keep the returned array,
            // because the template they passed in is not changed.
            evt = writable(evt);
            evt[2] = label;
            return evt;
        }

        /**
         * Writes slot 3 in place (into a copy for a shared template) and returns the written
         * array, so it can be chained with the other
         * two setters.
         */
        public static String[] setTag(String[] evt, String tag) {
            // A caller-owned array such as new String[4] is not a template, so slot 3 is written
            // into it directly and the same reference comes back.
            evt = writable(evt);
            evt[3] = tag;
            return evt;
        }
    }
}
