/*
 * Immutable input for OldFilterableSpinner: a title, the items, an optional index into items and
 * whether the dialog shows search.
 */
package kz.albevo.kolesadesign.filterable_spinner

data class OldSpinnerViewData(
    val title: CharSequence,
    val selectedIndex: Int?,
    val items: List<OldSpinnerViewDataItem>,
    val isSearchVisible: Boolean
) {

    companion object {
        /**
         * A getter, so each access builds a new instance.
         */
        val empty: OldSpinnerViewData
            get() = OldSpinnerViewData(
                title = "",
                selectedIndex = null,
                items = emptyList(),
                isSearchVisible = false
            )
    }

    fun isEmpty(): Boolean = items.isEmpty()
}
