package kz.albevo.kolesadesign.toolbar.buttons

/**
 * The toolbar sort button; its taps are reported through SortButtonClickListener.
 */
interface SortButton {

    interface SortButtonClickListener {
        fun onSortButtonClicked()
    }
}
