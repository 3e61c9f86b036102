/*
 * Defines event names and action values for balance-fill analytics, and declares a logger that
 * implements BalanceFillAnalyticsLogger on top of an AnalyticsFacade and a screen recorder. The
 * public event constants can be used from other files. The private ones can be reached only by
 * code in this file.
 */
package kz.albevo.payments.domain.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder

const val BALANCE_ANALYTICS_CATEGORY = "balance_"

const val SHOW_SCREEN_FILL_METHOD_EVENT = "show_screen_fill_method"
const val CLICK_SCREEN_FILL_METHOD = "click_screen_fill_method"
const val SHOW_SCREEN_FILL_AMOUNT_EVENT = "show_screen_fill_amount"
const val CLICK_FILL_EVENT = "click_fill"
const val SHOW_SCREEN_OTHER_FILL_METHODS_EVENT = "show_screen_other_fill_methods"
const val SHOW_SCREEN_INAPP_FILL_METHODS_EVENT = "show_screen_inapp_fill_methods"
const val CLICK_PRICE_TIP = "click_price_tip"
const val CLOSE_SCREEN_FILL_METHOD = "close_screen_fill_method"

/**
 * From here on the constants are file-private, so only code in this file, such as the logger, can
 * refer to them.
 */
private const val BALANCE_FILL_ERROR = "fill_error"
private const val BALANCE_FILL_SUCCESS = "fill_success"
private const val CABINET_ACTION = "cabinet"
private const val NEW_LIMIT_AD_ACTION = "new_limit_ad"
private const val CLICK_SCREEN_FILL_METHOD_ADD = "click_screen_fill_method_add"
private const val CLICK_SCREEN_OTHER_FILL_METHOD = "click_screen_other_fill_method"
private const val CLICK_HISTORY = "click_history"
private const val PAY_BUTTON_CLICK = "pay_button_click"
private const val CLICK_BONUS_INFO_EVENT = "click_bonus_info"
private const val CLICK_FILL_METHOD_EVENT = "click_fill_method"
private const val PUSH_READ_KEY = "push_read"

/**
 * Gets the analytics facade and a recorder of AnalyticsScreen values through its constructor
 * rather than resolving them itself.
 */
class DefaultBalanceFillAnalyticsLogger(
    private val analyticsFacade: AnalyticsFacade,
    private val screenRecorder: ScreenRecorder<AnalyticsScreen>
) : BalanceFillAnalyticsLogger
