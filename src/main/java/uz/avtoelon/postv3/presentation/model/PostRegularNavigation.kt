/*
 * Sealed set of navigation results: GoForward carries the next screen's data and progress, while
 * PostFinish and PostClose are payload-free singletons.
 */
package uz.avtoelon.postv3.presentation.model

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress

sealed class PostRegularNavigation {

    data class GoForward(
        val screenData: PostScreenData,
        val postScreenProgress: PostScreenProgress,
    ) : PostRegularNavigation()

    object PostFinish : PostRegularNavigation()

    object PostClose : PostRegularNavigation()
}
