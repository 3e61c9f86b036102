/*
 * Passes the isFirst flag on to the fragment's profile bottom tab navigation.
 */
package uz.avtoelon.cabinet.presentation

internal class ProfileBottomTabHandler(
    private val fragment: CabinetFragment,
) : (Boolean) -> Unit {

    override fun invoke(isFirst: Boolean) {
        fragment.handleProfileBottomTabNavigation(isFirst)
    }
}
