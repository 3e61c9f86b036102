/*
 * Holds one source list of SearchFilterable items and filters it by a text query. It reports
 * either the unfiltered list or the matches through a SearchFilterCallback.
 */
package uz.torvilio.search.selectparam.filter

class SearchFilter<T : SearchFilterable> {

    private var originalList: List<T> = emptyList()

    fun submitList(list: List<T>) {
        // Only the first non-empty list is kept and later calls are ignored, although an empty
        // list can still be replaced.
        if (originalList.isNotEmpty()) return
        originalList = list
    }

    fun performFiltering(query: String, callback: SearchFilterCallback<T>) {
        // A blank query goes to onEmpty, but a query that matches nothing still goes to onResult
        // with an empty list.
        if (query.isBlank() || originalList.isEmpty()) {
            callback.onEmpty(originalList)
            return
        }

        val trimmedQuery = query.trim()
        val finalFilteredList: MutableList<T> = mutableListOf()
        for (item in originalList) {
            val text = item.text
            // The match is a case-insensitive prefix on the whole text or on any space-separated
            // word. For example, "ca" matches "Red Car" but not "Scarlet", and each item is added
            // at most once.
            if (text.startsWith(trimmedQuery, true)) {
                finalFilteredList.add(item)
            } else {
                val splitted = text.split(" ")
                for (split in splitted) {
                    if (split.startsWith(trimmedQuery, true)) {
                        finalFilteredList.add(item)
                        break
                    }
                }
            }
        }
        callback.onResult(finalFilteredList)
    }
}
