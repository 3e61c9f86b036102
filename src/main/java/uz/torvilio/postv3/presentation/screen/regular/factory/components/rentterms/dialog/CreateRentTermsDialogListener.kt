package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import uz.torvilio.postv3.domain.model.RentTermsBlock

/**
 * Слушатель заполнения условий аренды
 */
internal interface CreateRentTermsDialogListener {
    /**
     * Завершено заполнение условий аренды
     *
     * @param rentTermsBlock заполненное условие аренды
     */
    fun onFillingRentTerms(rentTermsBlock: RentTermsBlock)
}
