/*
 * Header row of the section list, carrying only a title.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.model

data class PostParameterSectionListItemHeaderViewData(
        override val title: String,
) : BasePostParameterListItemViewData(title)
