/*
 * Reports a sale-type choice made by the user, together with the adapter position.
 */
package uz.avtoelon.post.params.adapter

import uz.avtoelon.post.params.SaleTypeState

interface SaleTypePostParameterClickListener {

    fun onSaleTypeValueClicked(saleTypeState: SaleTypeState, position: Int)
}
