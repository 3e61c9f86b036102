/*
 * Updates selection in place across all sections. Categories whose id equals clickCatId become
 * selected, and every other category is cleared. A null id clears them all.
 */
@file:JvmName("PostSectionViewDataKt")

package uz.torvilio.postv3.presentation.screen.category.model

internal fun List<PostSectionViewData>.markSelected(clickCatId: Long?) {
		forEach { section ->
				val categories = section.categories
				categories.forEach { category ->
						category.isSelected = clickCatId != null && category.categoryId == clickCatId
				}
		}
}
