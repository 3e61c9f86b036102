/*
 * Navigation events for the city or region step; only OpenScreen carries data, the next screen
 * plus its progress, while the other two are data-free singletons.
 */
package uz.avtoelon.postv3.presentation.model

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress

sealed class PostCityOrRegionNavigation {

    data class OpenScreen(
        val screen: PostScreenData,
        val postScreenProgress: PostScreenProgress
    ) : PostCityOrRegionNavigation()

    object OpenCategory : PostCityOrRegionNavigation()
    object PostFinish : PostCityOrRegionNavigation()
}
