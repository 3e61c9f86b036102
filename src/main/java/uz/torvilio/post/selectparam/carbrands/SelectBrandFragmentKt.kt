/*
 * Holds a file-private constant naming the empty search query.
 */
package uz.torvilio.post.selectparam.carbrands

private const val EMPTY_QUERY = ""
