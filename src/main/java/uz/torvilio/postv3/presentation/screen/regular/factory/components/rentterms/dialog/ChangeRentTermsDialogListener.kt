package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

/**
 * Слушатель изменения параметра условий аренды
 */
internal interface ChangeRentTermsDialogListener {
    /**
     * Изменена предоплата
     *
     * @param value новая введенное значение
     */
    fun onChangePrepay(value: String)

    /**
     * Изменен период
     *
     * @param value новая введенное значение
     */
    fun onChangePeriod(value: String)

    /**
     * Изменен платеж
     *
     * @param value новая введенное значение
     */
    fun onChangePayment(value: String)
}
