package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

/**
 * Роутер создания диалогов заполнения условий аренды
 */
internal class CreateRentTermsDialogRouter {

    /**
     * Needs no arguments; the flow always starts at Prepay.
     */
    fun createDialog() = CreateRentTermsDialog()
}
