/*
 * String identifiers for app screens, one constant per destination, kept together so callers share
 * the same values instead of repeating literals.
 */
package uz.avtoelon.deeplink.constants

const val MOTIVATION_SCREEN = "motivation"

const val SEARCH_RESULT_ACTIVITY_SCREEN = "search_result"

const val CABINET_ACTIVITY_SCREEN = "cabinet"

const val ADVERT_CREATE_ACTIVITY_SCREEN = "advert_create"

const val ADVERT_CREATE_ACTIVITY_EDIT_SCREEN = "advert_edit"

const val FAVORITES_ACTIVITY_SCREEN = "favorites"

const val ADVERT_DETAIL_ACTIVITY_SCREEN = "advert"

const val CREDIT_CALCULATOR_SCREEN = "credit_calculator_screen"

const val DYNAMIC_WEB_VIEW_SCREEN = "dynamic_web_view_screen"

const val PROMOTER_KEY_ACTIVATION_FRAGMENT_SCREEN = "promoter_key_activation"

const val PERSONAL_ACCOUNT_ACTIVITY_SCREEN = "personal_account"

const val BALANCE_TOP_UP_FRAGMENT_SCREEN = "balance_top_up"

/**
 * Like MOTIVATION_SCREEN, this repeats the text of a path constant (MAIN_PATH), so a plain string
 * comparison cannot tell the screen key from the path.
 */
const val MAIN_ACTIVITY_SCREEN = "main"

const val WEB_ACTIVITY_SCREEN = "web_view"

const val NEWS_WEB_VIEW_SCREEN = "news_web_view_screen"

const val SEARCH_FILTER_ACTIVITY_SCREEN = "search_filter"

const val USER_CONVERSATIONS_ACTIVITY_SCREEN = "user_conversations"

const val DEALER_PAGE_SCREEN = "dealer_page_screen"
