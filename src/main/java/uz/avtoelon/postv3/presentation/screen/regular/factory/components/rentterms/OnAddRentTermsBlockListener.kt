/*
 * Declares two no-argument callbacks for adding a rent terms block.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms

interface OnAddRentTermsBlockListener {

    fun onAddRentBlock()

    fun onRentBlockAdded()

}
