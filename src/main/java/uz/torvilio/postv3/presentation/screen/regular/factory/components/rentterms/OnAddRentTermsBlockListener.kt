/*
 * Callback contract with two no-argument hooks around adding a rent terms block.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms

interface OnAddRentTermsBlockListener {
    fun onAddRentBlock()
    fun onRentBlockAdded()
}
