/*
 * Holds one snapshot of items and narrows it by a text query, passing the outcome to a
 * FilterCallback. submitList must run before performFiltering. Once a non-empty list is stored,
 * later lists are ignored, so every query searches that first list.
 */
package uz.avtoelon.post.selectparam.filter

class Filter<T : Filterable> {

    private var originalList: List<T> = emptyList()

    fun submitList(list: List<T>) {
        // An empty list leaves the slot open, so a later non-empty list can still be stored.
        if (originalList.isNotEmpty()) return
        originalList = list
    }

    // Keeps items whose whole text or any of its words starts with the query, ignoring case
    fun performFiltering(query: String, callback: FilterCallback<T>) {
        // If the query is blank or there are no items, onEmpty receives the full list instead of
        // onResult.
        if (query.isBlank() || originalList.isEmpty()) {
            callback.onEmpty(originalList)
        } else {
            val searchQuery = query.trim()
            val filteredModelList = mutableListOf<T>()
            for (model in originalList) {
                val text = model.text
                if (text.startsWith(searchQuery, true)) {
                    filteredModelList.add(model)
                } else {
                    // Splitting on single spaces makes "Land Cruiser" match "cru" through its
                    // second word. The break stops the same item from being added twice.
                    val words = text.split(" ")
                    for (word in words) {
                        if (word.startsWith(searchQuery, true)) {
                            filteredModelList.add(model)
                            break
                        }
                    }
                }
            }
            callback.onResult(filteredModelList)
        }
    }
}
