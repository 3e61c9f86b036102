/*
 * Callback that section list item rows invoke with their bound item when tapped.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist

import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

interface OnPostParameterListItemClickListener {
    fun onItemClick(item: PostParameterListItemViewData)
}
