/*
 * Navigation events a category step can emit; OpenScreen carries the next screen with its
 * progress, OpenOldPost carries only a category id, and the objects carry no data.
 */
package uz.avtoelon.postv3.presentation.model

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress

sealed class PostCategoryNavigation {

    data class OpenScreen(
        val screen: PostScreenData,
        val postScreenProgress: PostScreenProgress
    ) : PostCategoryNavigation()

    data class OpenOldPost(val categoryId: Long) : PostCategoryNavigation()

    object PostFinish : PostCategoryNavigation()
    object OpenPostAdvertWebView : PostCategoryNavigation()
    object OpenRestoreLocalDraftDialog: PostCategoryNavigation()
}
