/*
 * Receives a nullable sale-type code when a sale type is set.
 */
package uz.torvilio.post.params.adapter

interface SaleTypePostParameterListener {

    fun onSaleTypeValueChanged(saleType: String?)
}
