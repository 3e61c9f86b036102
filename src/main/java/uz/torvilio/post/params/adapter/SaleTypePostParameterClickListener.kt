/*
 * Receives the picked sale type together with the holder's adapter position.
 */
package uz.torvilio.post.params.adapter

import uz.torvilio.post.params.SaleTypeState

interface SaleTypePostParameterClickListener {

    fun onSaleTypeValueClicked(saleTypeState: SaleTypeState, adapterPosition: Int)
}
