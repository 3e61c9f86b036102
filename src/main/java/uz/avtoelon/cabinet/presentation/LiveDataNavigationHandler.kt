/*
 * Forwards every UserAdvertsNavigation value to handleNavigation on the fragment, so the fragment,
 * not this class, decides where to go.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.UserAdvertsNavigation

private class LiveDataNavigationHandler(
    private val receiver: UserAdvertsFragment,
) : (UserAdvertsNavigation) -> Unit {
    override fun invoke(navigation: UserAdvertsNavigation) {
        receiver.handleNavigation(navigation)
    }
}
