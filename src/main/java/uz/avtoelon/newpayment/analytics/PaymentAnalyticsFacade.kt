package uz.avtoelon.newpayment.analytics

import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/**
 * Фасад аналитических событий платежей
 */
interface PaymentAnalyticsFacade {

    /**
     * Событие нажатия на кнопку "Использовать другой способ оплаты", "Используйте другой способ оплаты"
     * @param paymentDetailsViewData данные платежа
     * @param paymentMethod способ оплаты
     */
    fun onTryAnotherPaymentMethodButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    )

    /**
     * Событие нажатия на кнопку "Перейти на главную", "Перейти на главную", "Вернуться в кабинет"
     * в окне блокировка действий
     * @param paymentDetailsViewData данные платежа
     * @param paymentMethod способ оплаты
     */
    fun onForwardButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String? = null
    )

    /**
     * Событие показа вьюхи об отсутствии интернета
     * @param source источник события необходим для того, чтобы понять какое событие из аналитики
     * отправить
     */
    fun onNoInternetConnection(source: String?)

    /**
     * Событие нажатия на кнопку "Помочь продать быстрее"
     * @param paymentDetailsViewData данные платежа
     */
    fun onSellFasterButtonClicked(paymentDetailsViewData: PaymentDetailsViewData)

    /**
     * Событие показа описания платного пакета услуг
     * @param paymentDetailsViewData данные платежа
     */
    fun onPackageDescriptionShown(paymentDetailsViewData: PaymentDetailsViewData)

    /**
     * Событие нажатия на кнопку "Перейти в кабинет" на экране "Платеж успешно произведен",
     * "Оплата прошла успешно", "Платеж произведен успешно", "Вернуться в кабинет"
     * @param paymentDetailsViewData данные платежа
     * @param paymentMethod способ оплаты
     */
    fun onGoToCabinetButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String? = null
    )

    /**
     * Событие показа диалогового окна подтверждения оплаты
     * @param paymentDetailsViewData данные платежа
     */
    fun onConfirmationDialogShown(paymentDetailsViewData: PaymentDetailsViewData)

    /**
     * Событие подтверждения оплаты (паравильнее Событие нажатия на кнопку "Подтвердить" в
     * диалоговом окне подтверждения оплаты)
     * @param paymentDetailsViewData данные платежа
     */
    fun onConfirmationDialogApproveButtonClicked(paymentDetailsViewData: PaymentDetailsViewData)

    /**
     * Событие отмены оплаты
     * @param paymentDetailsViewData данные платежа
     */
    fun onConfirmationDialogCancelButtonClicked(paymentDetailsViewData: PaymentDetailsViewData)

    /**
     * Событие на нажатие кнопки, которая является основной и запускает процессинг платежа
     * (кнопка "Оплатить", кнопка "Оттправить", кнопка "Оформить доставку")
     * @param paymentDetailsViewData данные платежа
     */
    fun onPaymentButtonClicked(paymentDetailsViewData: PaymentDetailsViewData)

    /**
     * Событие показа экрана, оповещающего об успешной покупке
     * @param paymentDetailsViewData данные платежа
     */
    fun onPaymentSucceededScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String? = null,
        paymentCardType: String? = null
    )

    /**
     * Событие показа ошибки при покупке
     * @param paymentDetailsViewData данные платежа
     */
    fun onPaymentFailedScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?
    )

    /**
     * Событие продвижения авто
     * @param advertId Номер объявления
     * @param screen экран
     */
    fun sendPromoteAdvertClickEvent(advertId: Long, screen: String)
}
