/*
 * Exposes the text that SearchFilter matches query prefixes against.
 */
package uz.avtoelon.search.selectparam.filter

interface SearchFilterable {
    val text: String
}
