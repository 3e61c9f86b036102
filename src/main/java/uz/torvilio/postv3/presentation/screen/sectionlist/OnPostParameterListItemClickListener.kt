/*
 * Receives the row item that a user taps in the section list.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist

import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

interface OnPostParameterListItemClickListener {
    fun onItemClick(item: PostParameterListItemViewData)
}
