/*
 * States of the section list: loaded sections, a failed load, or loading.
 */
package uz.torvilio.postv3.presentation.screen.category.model

internal sealed class SectionsState {

		data class Sections(val items: List<PostSectionViewData>): SectionsState()

		object Failed: SectionsState()

		object Loading: SectionsState()
}
