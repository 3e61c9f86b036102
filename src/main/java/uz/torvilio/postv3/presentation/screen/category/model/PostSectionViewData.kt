package uz.torvilio.postv3.presentation.screen.category.model

/**
 * One titled section with the ordered categories listed beneath it.
 */
internal data class PostSectionViewData(val title: String, val categories: List<PostCategoryViewData>)
