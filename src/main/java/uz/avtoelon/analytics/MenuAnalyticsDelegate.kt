package uz.avtoelon.analytics

/**
 * menuItems is the menu path; clicks may send it empty by default, views must always pass it.
 */
interface MenuAnalyticsDelegate {

    /**
     * @param screen - screen is current page that menu closed
     * @param section - section is item that clicked
     * @param menuItems - menuItems is list menu clicked before click
     */
    fun sendMenuItemClickedEvent(
        screen: String,
        section: String,
        menuItems: List<String> = emptyList()
    )

    /**
     * @param screen - screen is current page that menu open
     * @param menuItems - menuItems is list of menu chosen in app
     */
    fun sendMenuViewedEvent(
        screen: String,
        menuItems: List<String>
    )

}
