/*
 * Reports outcomes of the add-to-favorite animation through the shared analytics facade: the
 * animation was shown, it was skipped for low memory, or it crashed. Each method sends exactly one
 * named event, and only the crash event carries a parameter.
 */
package uz.avtoelon.favorite.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import uz.avtoelon.extensions.truncateForFirebaseAnalyticsParamLength
import uz.avtoelon.favorite.analytics.model.AnimationExceptionAnalyticsModel
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics

private const val ANIMATION_EXCEPTION = "exception"

class DefaultFavoriteAnimationAnalytics(
    private val analyticsFacade: AnalyticsFacade
) : FavoriteAnimationAnalytics {

    override fun sendAddToFavoriteAnimationShownEvent() =
        analyticsFacade.sendEvent("view_favorite_advert_add_animation")

    override fun sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent() =
        analyticsFacade.sendEvent("view_no_animation_memory_issue")

    /**
     * The reason is passed through the truncation extension before sending and wrapped as the only
     * parameter, named by ANIMATION_EXCEPTION.
     */
    override fun sendAddToFavoriteAnimationCrashedDueTo(reason: String) =
        analyticsFacade.sendEvent(
            "view_animation_crashed",
            listOf(
                AnimationExceptionAnalyticsModel(
                    name = ANIMATION_EXCEPTION, param = reason.truncateForFirebaseAnalyticsParamLength()
                )
            )
        )
}
