/*
 * Extra keys and a URL pattern for the auto-credit screen; the pattern is the webview endpoint
 * plus a path whose %s takes the advert id.
 */
package uz.avtoelon.advert.autocredit.presentation

import uz.avtoelon.core.config.BuildConfigController

internal val AUTO_CREDIT_URL_FMT = BuildConfigController.webviewEndpoint + AUTO_CREDIT_URL_PATH_FMT
const val AUTO_CREDIT_URL_PATH_FMT = "/wv/credit/%s/"

const val AUTO_CREDIT_URL = "auto_credit_url"
const val AUTO_CREDIT_SCREEN_TITLE_KEY = "auto_credit_screen_title"
