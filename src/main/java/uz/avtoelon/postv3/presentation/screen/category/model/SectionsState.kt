/*
 * Models the section list as loading, loaded with section items, or failed.
 */
package uz.avtoelon.postv3.presentation.screen.category.model

sealed class SectionsState {

    object Loading : SectionsState()

    data class Sections(val items: List<PostSectionViewData>) : SectionsState()

    object Failed : SectionsState()
}
