/*
 * Supplies the text that Filter matches queries against, as a whole and word by word.
 */
package uz.avtoelon.post.selectparam.filter

interface Filterable {

    val text: String
}
