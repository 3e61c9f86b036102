/*
 * Receives the edited value of one rent-terms field, one method per field.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

interface ChangeRentTermsDialogListener {

    fun onChangePrepay(value: String)

    fun onChangePeriod(value: String)

    fun onChangePayment(value: String)
}
