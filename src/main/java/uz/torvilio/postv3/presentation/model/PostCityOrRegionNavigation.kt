/*
 * Lists the navigation outcomes a city-or-region step can emit. Only OpenScreen carries data, the
 * target screen plus its progress; the other three are singletons.
 */
package uz.torvilio.postv3.presentation.model

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress

sealed class PostCityOrRegionNavigation {

    object OpenCategory : PostCityOrRegionNavigation()

    data class OpenScreen(
        val screen: PostScreenData,
        val postScreenProgress: PostScreenProgress,
    ) : PostCityOrRegionNavigation()

    object PostFinish : PostCityOrRegionNavigation()

    object OpenRestoreLocalDraftDialog : PostCityOrRegionNavigation()
}
