package uz.torvilio.advertlist.toolbar

/**
 * Toggles visibility, and clicks are reported through FilterButtonClickListener.
 */
interface FilterButton {

    fun showFilterButton()
    fun hideFilterButton()

    /**
     * Interface definition for a callback to be invoked when Filter Button clicked.
     */
    interface FilterButtonClickListener {

        /**
         * Called when Filter Button clicked.
         */
        fun onFilterButtonClicked()
    }
}
