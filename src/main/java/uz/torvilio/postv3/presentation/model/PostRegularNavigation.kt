package uz.torvilio.postv3.presentation.model

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress

/**
 * Navigation results of the regular step: GoForward holds the next screen and its progress, while
 * PostFinish and PostClose carry nothing.
 */
sealed class PostRegularNavigation {
    data class GoForward(
        val screenData: PostScreenData,
        val postScreenProgress: PostScreenProgress,
    ) : PostRegularNavigation()

    object PostFinish : PostRegularNavigation()

    object PostClose : PostRegularNavigation()
}
