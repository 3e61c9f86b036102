/*
 * Holds the scheme, hosts and path segments that deep link parsers compare incoming URIs against.
 */
package uz.torvilio.deeplink.constants

//app deep link
const val APP_SCHEME = "avtoelonuzapp"

/**
 * CabinetAppScreenParser matches this against the URI authority for app-scheme links and against
 * the first path segment for other links.
 */
const val CABINET_PATH = "my"



//site deeplink hosts
const val WEBSITE_HOST = "avtoelon.uz"

/**
 * Passed with APP_SCHEME and WEBSITE_HOST to the DeeplinkScreenChainUriParser constructor by
 * TorvilioDeeplinkUriParser.
 */
const val WEBSITE_MOBILE_HOST = "m.avtoelon.uz"

const val MAIN_PATH = "main"

const val TORVILIO_SEARCH_PATH = "avto"

const val ADVERT_PATH = "a"

const val PAYMENT_PATH = "payment"

const val SHINY_SEARCH_PATH = "shiny"

const val DISKI_SEARCH_PATH = "diski"

const val AKSESSUARY_SEARCH_PATH = "aksessuary"

const val SPECTEHNIKA_SEARCH_PATH = "spectehnika"

const val PAYMENT_PACKAGES_PATH = "payment-packages"

const val USLUGI_SEARCH_PATH = "uslugi"

const val ZAPCHASTI_SEARCH_PATH = "prodazha"

const val MOTOTEHNIKA_SEARCH_PATH = "mototehnika"

const val PASSPORT_PATH = "passport"

const val ACCOUNT_FILL_PATH = "account-fill"
