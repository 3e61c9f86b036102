/*
 * Shared string constants for recognizing deeplinks: the app's own URI scheme, the desktop and
 * mobile website hosts, and the path segments or authorities for each section. The scheme and the
 * two hosts configure the chain parser. CABINET_PATH is compared with both the app-scheme
 * authority and the first website path segment, and AVTOELON_CONTENT_PATH tags content web
 * screens.
 */
package uz.avtoelon.deeplink.constants

const val APP_SCHEME = "avtoelonuzapp"

const val WEBSITE_HOST = "avtoelon.uz"

const val WEBSITE_MOBILE_HOST = "m.avtoelon.uz"

const val TORVILIO_SEARCH_PATH = "avto"

const val ZAPCHASTI_SEARCH_PATH = "prodazha"

const val DISKI_SEARCH_PATH = "diski"

const val SHINY_SEARCH_PATH = "shiny"

const val MOTOTEHNIKA_SEARCH_PATH = "mototehnika"

const val AKSESSUARY_SEARCH_PATH = "aksessuary"

const val SPECTEHNIKA_SEARCH_PATH = "spectehnika"

const val USLUGI_SEARCH_PATH = "uslugi"

const val MAIN_PATH = "main"

const val ADVERT_PATH = "a"

const val WEB_VIEW_PATH = "wv"

const val DYNAMIC_WEB_VIEW_PATH = "dynamic-web-view"

const val CABINET_PATH = "my"

const val CREDIT_PATH = "credit"

const val CALCULATOR_PATH = "calculator"

const val MOTIVATION_PATH = "motivation"

const val PROMOTER_PATH = "promoter"

const val ACCOUNT_FILL_PATH = "account-fill"

const val PASSPORT_PATH = "passport"

const val DEALER_PATH = "dealer"

const val SEARCH_FILTER_PATH = "filter"

const val CARE_SERVICE_PATH = "support"

const val NEWS_UZ_PATH = "uz/yangiliklar"

const val AVTOELON_CONTENT_PATH = "content"

const val NEWS_RU_PATH = "yangiliklar"
