/*
 * Receives a sale-type code; the parameter type allows null.
 */
package uz.avtoelon.post.params.adapter

interface SaleTypePostParameterListener {

    fun onSaleTypeValueChanged(saleType: String?)
}
