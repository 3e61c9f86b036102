/*
 * Filters a stored list by query and reports the outcome through a callback; an item matches when
 * its text, or any space-separated word in it, starts with the trimmed query, ignoring case.
 */
package uz.avtoelon.search.selectparam.filter

class SearchFilter<T : SearchFilterable> {

    private var originalList: List<T> = listOf()

    fun submitList(list: List<T>) {
        // Once a non-empty list is stored, later submissions are ignored.
        if (originalList.isNotEmpty()) return
        originalList = list
    }

    fun performFiltering(query: String, callback: SearchFilterCallback<T>) {
        if (query.isBlank() || originalList.isEmpty()) {
            callback.onEmpty(originalList)
        } else {
            val lowerCaseQuery = query.trim()
            val resultList = ArrayList<T>()
            originalList.forEach { filterable ->
                val text = filterable.text
                if (text.startsWith(lowerCaseQuery, ignoreCase = true)) {
                    resultList.add(filterable)
                } else {
                    // Example: text "Chevrolet Cobalt" with query "cob" matches on the second
                    // word; break keeps each item added once.
                    val words = text.split(" ")
                    val wordCount = words.size
                    for (i: Int in 0 until wordCount) {
                        if (words[i].startsWith(lowerCaseQuery, ignoreCase = true)) {
                            resultList.add(filterable)
                            break
                        }
                    }
                }
            }
            callback.onResult(resultList)
        }
    }


}
