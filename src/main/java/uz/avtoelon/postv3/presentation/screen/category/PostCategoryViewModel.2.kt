package uz.avtoelon.postv3.presentation.screen.category

import uz.avtoelon.postv3.presentation.screen.category.model.PostSectionViewData

private const val DEFAULT_SECTION_VALUE = 0

private const val COMMERCIAL_NEW_INDEX = 1
private const val COMMERCIAL_OLD_INDEX = 3

private const val CLEAR_DRAFT_SOURCE_ON_CATEGORY_CLICK = "PostCategoryViewModel.onCategoryClick"
private const val CLEAR_DRAFT_SOURCE_ON_CATEGORY_CLICK_INSIDE_SHOULD_OPEN_OLD_POST =
    "PostCategoryViewModel.onCategoryClick_inside_shouldOpenOldPost"
private const val CLEAR_DRAFT_SOURCE_ON_RESTORE_CLOSE_CLICK =
    "PostCategoryViewModel.onRestoreCloseClick"
private const val CLEAR_DRAFT_SOURCE_ON_POST_NEW_ADVERT_CLICK =
    "PostCategoryViewModel.onPostNewAdvertClick"

/**
 * Returns the index of the first section holding the category. An id found in no section falls
 * back to 0, so it cannot be told apart from a match in the first section.
 */
private fun List<PostSectionViewData>.getSectionIndexByCategoryId(categoryId: Long): Int {
    forEachIndexed { sectionIndex, section ->
        section.categories.forEach { categoryViewData ->
            if (categoryViewData.categoryId == categoryId) {
                return sectionIndex
            }
        }
    }
    return DEFAULT_SECTION_VALUE
}
