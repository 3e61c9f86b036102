/*
 * Adds a no-argument removal callback to the two add callbacks.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms

interface OnChangeRentTermsBlockListener : OnAddRentTermsBlockListener {

    fun onRemoveRentBlock()

}
