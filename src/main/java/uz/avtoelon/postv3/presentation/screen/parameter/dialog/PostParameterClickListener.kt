/*
 * Callback that each parameter row fires with the tapped item's view data.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.dialog

import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

interface PostParameterClickListener {

    fun onItemClicked(postParameterListItemViewData: PostParameterListItemViewData)
}
