/*
 * Receives Filter output: the matches through onResult, or the unfiltered list through onEmpty.
 */
package uz.torvilio.post.selectparam.filter

interface FilterCallback<T> {
    fun onResult(result: List<T>)
    fun onEmpty(originalList: List<T>)
}
