/*
 * Maps each rent-terms parameter type to the data for its input dialog: a localized title read
 * from resources and a maximum symbol count. Prepay also passes "0" as its third argument.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.content.res.Resources

import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsViewData

private const val MAX_SYMBOLS_PREPAY_FIELD = 12

private const val MAX_SYMBOLS_PAYMENT_FIELD = 12

private const val DEFAULT_MAX_SYMBOLS_FIELD = 12

class ParameterRentTermsDialogDataFactory {

    fun getData(type: ParameterRentTermsType, resources: Resources): ParameterRentTermsViewData = when (type) {
        ParameterRentTermsType.Prepay -> ParameterRentTermsViewData(type, resources.getString(R.string.dialog_rent_terms_parameter_prepay), "0", MAX_SYMBOLS_PREPAY_FIELD)
        // Period is limited to 2 symbols and, like Payment, leaves the third argument at its
        // default.
        ParameterRentTermsType.Period -> ParameterRentTermsViewData(type, resources.getString(R.string.dialog_rent_terms_parameter_period), maxSymbols = 2)
        ParameterRentTermsType.Payment -> ParameterRentTermsViewData(type, resources.getString(R.string.dialog_rent_terms_parameter_payment), maxSymbols = MAX_SYMBOLS_PAYMENT_FIELD)
    }
}
