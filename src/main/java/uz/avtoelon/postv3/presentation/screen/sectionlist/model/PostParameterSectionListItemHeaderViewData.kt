/*
 * Title-only header row that sits between parameter rows in the section list.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist.model

data class PostParameterSectionListItemHeaderViewData(
    override val title: String,
) : BasePostParameterListItemViewData(title)
