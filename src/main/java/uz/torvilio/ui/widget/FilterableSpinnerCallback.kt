/*
 * Callback through which a filterable spinner reports the position of a clicked item.
 */
package uz.torvilio.ui.widget

interface FilterableSpinnerCallback {
    fun notifyItemClicked(position: Int)
}
