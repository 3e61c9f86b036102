/*
 * Builds the dialog data for each rent-term type: its localized title and its maximum length.
 * Payment and prepay share a limit of 9, and period allows 2. Prepay also passes "0" as the third
 * argument.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.content.res.Resources
import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsViewData

internal class ParameterRentTermsDialogDataFactory {
    fun getData(type: ParameterRentTermsType, resources: Resources): ParameterRentTermsViewData = when(type) {
        ParameterRentTermsType.Payment -> ParameterRentTermsViewData(type, resources.getString(R.string.dialog_rent_terms_parameter_payment), maxLength = 9)
        ParameterRentTermsType.Prepay -> ParameterRentTermsViewData(type, resources.getString(R.string.dialog_rent_terms_parameter_prepay), "0", 9)
        ParameterRentTermsType.Period -> ParameterRentTermsViewData(type, resources.getString(R.string.dialog_rent_terms_parameter_period), maxLength = 2)
    }
}
