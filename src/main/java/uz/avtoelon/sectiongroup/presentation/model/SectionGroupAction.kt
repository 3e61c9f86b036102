/*
 * Actions sent to the screen; the only one sets the toolbar title to a given string.
 */
package uz.avtoelon.sectiongroup.presentation.model

sealed class SectionGroupAction {
    data class SetToolbarTitle(val title: String) : SectionGroupAction()
}
