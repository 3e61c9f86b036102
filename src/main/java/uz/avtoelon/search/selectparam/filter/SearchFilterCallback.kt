/*
 * Receives filter output: the matches, or the unfiltered list.
 */
package uz.avtoelon.search.selectparam.filter

interface SearchFilterCallback<T> {
    fun onResult(result: List<T>)
    fun onEmpty(originalList: List<T>)
}
