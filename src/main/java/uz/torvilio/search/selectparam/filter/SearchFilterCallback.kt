/*
 * Receives SearchFilter output: the full list for blank queries, otherwise only the matches.
 */
package uz.torvilio.search.selectparam.filter

interface SearchFilterCallback<T> {
    fun onEmpty(originalList: List<T>)
    fun onResult(result: List<T>)
}
