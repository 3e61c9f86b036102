/*
 * Groups tooltip show and hide states with drawer, section, search and tooltip click events as
 * data-free singleton cases of one sealed type.
 */
package uz.torvilio.advertlist

sealed class TooltipStatus {
    object Show : TooltipStatus()
    object Hide : TooltipStatus()
    object DrawerOpened : TooltipStatus()
    object DrawerClosed : TooltipStatus()
    object SectionOpened : TooltipStatus()
    object SectionClosed : TooltipStatus()
    object SearchClicked : TooltipStatus()
    object TooltipClicked : TooltipStatus()
}
