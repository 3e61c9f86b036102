/*
 * Contract for a view that can show and hide a tooltip.
 */
package kz.albevo.tooltip.presentation

interface TooltipView {
    fun showTooltipView()
    fun hideTooltipView()
}
