/*
 * Defines the closed set of navigation targets the post-advert flow can emit, so a `when` over
 * them can be exhaustive without an else branch. Targets with no payload are singleton objects,
 * and the others carry what the destination needs, such as a category id, a direction or a success
 * state.
 */
package uz.avtoelon.postv3.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.success.domain.model.SuccessScreenState

/**
 * Fallback for UserFeedback's string fields when the caller has nothing to report.
 */
private const val EMPTY_STRING = ""

sealed class PostAdvertNavigation {
    object OpenPostAdvertWebView : PostAdvertNavigation()
    data class OldPost(val categoryId: Long, val source: String?) : PostAdvertNavigation()
    /**
     * Only this variant is Parcelable, so it alone can go into a Bundle or saved state, and its
     * property types must be ones Parcelize can write.
     */
    @Parcelize
    data class Screen(
        val screen: PostScreenData,
        val progress: PostScreenProgress,
        val navigationDirection: NavigationDirection,
    ) : PostAdvertNavigation(), Parcelable
    data class CityOrRegion(val navigationDirection: NavigationDirection) : PostAdvertNavigation()
    data class Category(val navigationDirection: NavigationDirection) : PostAdvertNavigation()
    data class UserFeedback(
        val postAdvertScreen: String = EMPTY_STRING,
        val categoryId: String = EMPTY_STRING,
        val sectionId: String = EMPTY_STRING,
        val independentEvent: String = NpsSource.PostAdvertIncompleteFeedback.value,
        val npsSource: NpsSource,
    ) : PostAdvertNavigation()
    data class Rules(val url: String) : PostAdvertNavigation()
    object PromoterChooseActionScreen : PostAdvertNavigation()
    object FirstStagePostMotivation : PostAdvertNavigation()
    object Motivation : PostAdvertNavigation()
    object Gallery : PostAdvertNavigation()
    object Finish : PostAdvertNavigation()
    data class PostSuccessScreen(val state: SuccessScreenState) : PostAdvertNavigation()
    data class FirstStagesPostSuccessScreen(val state: SuccessScreenState) : PostAdvertNavigation()
    object ConfirmFinishAndSaveDraftDialog : PostAdvertNavigation()
}
