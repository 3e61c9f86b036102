/*
 * Supplies the text that Filter checks queries against, by prefix of the text or of a word.
 */
package uz.torvilio.post.selectparam.filter

interface Filterable {
    fun getText(): String
}
