/*
 * Receives filter outcomes: onEmpty gets the unfiltered list, and onResult gets the matches.
 */
package uz.avtoelon.post.selectparam.filter

interface FilterCallback<T> {

    fun onEmpty(originalList: List<T>)

    fun onResult(result: List<T>)
}
