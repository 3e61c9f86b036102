/*
 * Filters a kept list of Filterable items by a text query and reports through a FilterCallback:
 * onEmpty gets the full list when there is nothing to filter, and onResult gets the matches
 * otherwise.
 */
package uz.torvilio.post.selectparam.filter

class Filter<T : Filterable>() {

    private var originalList = listOf<T>()

    // Only the first non-empty list is kept; later submissions are ignored
    fun submitList(list: List<T>) {
        // An empty first list doesn't count, so a later non-empty list is still accepted.
        if (originalList.isNotEmpty()) return
        this.originalList = list
    }

    fun performFiltering(query: String, callback: FilterCallback<T>) {
        if (query.isBlank() || originalList.isEmpty()) {
            callback.onEmpty(originalList)
            return
        }
        val filtered = ArrayList<T>()
        originalList.forEach { item ->
            val text = item.getText()
            // The match ignores case and can hit the whole text or any space-separated word, e.g.
            // query " ben" is trimmed and matches "Mercedes Benz" through its second word.
            if (text.startsWith(query.trim(), true)) {
                filtered.add(item)
            } else if (text.split(" ").any { it.startsWith(query.trim(), true) }) {
                filtered.add(item)
            }
        }

        callback.onResult(filtered)
    }
}
