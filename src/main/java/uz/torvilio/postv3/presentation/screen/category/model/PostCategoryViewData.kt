package uz.torvilio.postv3.presentation.screen.category.model

/**
 * One tappable category, whose isSelected flag can be changed in place.
 */
internal data class PostCategoryViewData(
		val categoryId: Long,
		val name: String,
		val title: String,
		val iconResId: Int,
		var isSelected: Boolean = false
)
