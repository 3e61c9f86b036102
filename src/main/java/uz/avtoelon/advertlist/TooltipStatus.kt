/*
 * A closed set of stateless tooltip, drawer and section events, each a singleton object. A when
 * over it can be exhaustive without an else branch.
 */
package uz.avtoelon.advertlist

sealed class TooltipStatus {
    object DrawerOpened : TooltipStatus()
    object DrawerClosed : TooltipStatus()
    object SectionOpened : TooltipStatus()
    object SectionClosed : TooltipStatus()
    object SearchClicked : TooltipStatus()
    object TooltipClicked : TooltipStatus()
    object Show : TooltipStatus()
    object Hide : TooltipStatus()
}
