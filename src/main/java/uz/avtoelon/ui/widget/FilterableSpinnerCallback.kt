/*
 * Receives the source-adapter position picked in the filterable spinner dialog.
 */
package uz.avtoelon.ui.widget

interface FilterableSpinnerCallback {

    fun notifyItemClicked(position: Int)
}
