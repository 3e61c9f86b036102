package kz.albevo.kolesadesign.toolbar.buttons

/**
 * The toolbar filter button; its taps are reported through FilterButtonClickListener.
 */
interface FilterButton {

    interface FilterButtonClickListener {
        fun onFilterButtonClicked()
    }
}
