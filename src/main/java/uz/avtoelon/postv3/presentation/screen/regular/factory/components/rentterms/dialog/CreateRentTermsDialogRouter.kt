/*
 * Creates a CreateRentTermsDialog. Unlike the change flow, it needs no arguments.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

class CreateRentTermsDialogRouter {

    fun createDialog(): CreateRentTermsDialog = CreateRentTermsDialog()
}
