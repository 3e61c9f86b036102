/*
 * Navigation events from category selection: open a post screen with its progress, or go to the
 * old post route for a category id.
 */
package uz.torvilio.postv3.presentation.model

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress

sealed class PostCategoryNavigation {

    data class OpenScreen(
        val screen: PostScreenData,
        val postScreenProgress: PostScreenProgress
    ) : PostCategoryNavigation()
    data class OpenOldPost(val categoryId: Long) : PostCategoryNavigation()
}
