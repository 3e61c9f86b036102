package uz.avtoelon.balancetopup.presentation.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Every event shares these keys, so renaming one changes the parameter in all reported events.
 */
private const val TOTAL_KEY = "total"
private const val VALIDATION_ERROR_TEXT_KEY = "error_text"

/**
 * Every event sends the amount as a decimal string, e.g. 50000 becomes "50000".
 */
class BalanceTopUpAnalyticsFacade(private val analyticsFacade: AnalyticsFacade) {

    //    Просмотр экрана пополнения основного счета
    //    view_top_up_balance
    //    total – пополняемая сумма
    fun sendViewBalanceTopUpScreenEvent(price: Int) {
        analyticsFacade.sendEvent(
            eventName = "view_top_up_balance",
            EventParameter(key = TOTAL_KEY, value = "$price"),
        )
    }

    //    Выбор названной суммы
    //    click_amount_bubble_top_up_balance
    //    total – сумма из плашки
    fun sendPriceOptionSelectedEvent(price: Int) {
        analyticsFacade.sendEvent(
            eventName = "click_amount_bubble_top_up_balance",
            EventParameter(key = TOTAL_KEY, value = "$price"),
        )
    }

    //    Пополнение счета (успешное пополнение)
    //    click_top_up_balance_success
    //    total – Вводимая/выбираемая сумма
    fun sendTopUpBalanceSuccessEvent(price: Int) {
        analyticsFacade.sendEvent(
            eventName = "click_top_up_balance_success",
            EventParameter(key = TOTAL_KEY, value = "$price"),
        )
    }

    //    Пополнение счета (не прошла валидация)
    //    click_top_up_balance_error
    //    total – Вводимая/выбираемая сумма
    //    error_text – текст ошибки
    fun sendTopUpBalanceValidationErrorEvent(price: Int?, validationErrorText: String) {
        analyticsFacade.sendEvent(
            eventName = "click_top_up_balance_error",
            EventParameter(key = TOTAL_KEY, value = price?.toString() ?: ""),
            EventParameter(key = VALIDATION_ERROR_TEXT_KEY, value = validationErrorText)
        )
    }
}
