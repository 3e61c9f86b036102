/*
 * Maps each sale type to the code stored under sale-type.
 */
package uz.avtoelon.post.params

enum class SaleTypeState(val saleTypeCode: String) {
    Cash("0"),
    RentTerms("1")
}
