/*
 * Declares writing and reading the stored tooltip-clicked flag.
 */
package uz.avtoelon.advertlist.domain

interface TooltipRepository {
    /**
     * This method stores the given flag rather than querying it.
     */
    fun isTooltipClicked(isClicked: Boolean)
    fun getTooltipClickedStatus(): Boolean
}
