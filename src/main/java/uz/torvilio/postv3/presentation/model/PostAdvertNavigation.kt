/*
 * Navigation events for posting an advert. Data classes carry what the destination needs, and
 * objects mark destinations that take no arguments.
 */
package uz.torvilio.postv3.presentation.model

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress

sealed class PostAdvertNavigation {

    data class CityOrRegion(val navigationDirection: NavigationDirection) : PostAdvertNavigation()
    data class Category(val navigationDirection: NavigationDirection) : PostAdvertNavigation()
    /**
     * Opens a post form screen together with its progress and the direction of the move.
     */
    data class Screen(
        val screen: PostScreenData,
        val progress: PostScreenProgress,
        val navigationDirection: NavigationDirection,
    ) : PostAdvertNavigation()
    object Gallery : PostAdvertNavigation()
    object ConfirmFinishDialog : PostAdvertNavigation()
    object ConfirmSaveAndFinishDialog : PostAdvertNavigation()
    object Finish : PostAdvertNavigation()
    data class Rules(val url: String) : PostAdvertNavigation()
    object PostSuccessMessage : PostAdvertNavigation()
    object Motivation : PostAdvertNavigation()
    /**
     * source is nullable, so callers can send only the category id.
     */
    data class OldPost(val categoryId: Long, val source: String?) : PostAdvertNavigation()
    data class PropagandaPostSuccessMessage(val advertId: Long) : PostAdvertNavigation()
}
