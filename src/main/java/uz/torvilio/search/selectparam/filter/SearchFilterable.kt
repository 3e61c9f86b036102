/*
 * Supplies the text that SearchFilter compares against queries by prefix.
 */
package uz.torvilio.search.selectparam.filter

interface SearchFilterable {
    val text: String
}
