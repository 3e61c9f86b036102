/*
 * A contract to store and read whether the tooltip was clicked.
 */
package uz.torvilio.advertlist.domain

interface TooltipRepository {
    fun isTooltipClicked(isClicked: Boolean)
    fun getTooltipClickedStatus(): Boolean
}
