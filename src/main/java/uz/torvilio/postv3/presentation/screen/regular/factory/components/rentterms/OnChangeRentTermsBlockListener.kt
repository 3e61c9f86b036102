/*
 * Extends the add-block callbacks with a third no-argument hook for removing a block.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms

interface OnChangeRentTermsBlockListener : OnAddRentTermsBlockListener {
    fun onRemoveRentBlock()
}
