/*
 * Adapts the fragment into a function of AdvertDetailsNavigation, so every navigation event
 * received is handled by the fragment's navigation method.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.AdvertDetailsNavigation

internal class NavigationHandler(
    private val fragment: AdvertContentFragment,
) : (AdvertDetailsNavigation) -> Unit {
    override operator fun invoke(navigation: AdvertDetailsNavigation) =
        fragment.handleNavigation(navigation)
}
