/*
 * Callback contract for reporting that a brand parameter item was picked, with that item's view
 * data.
 */
package uz.avtoelon.postv3.presentation.screen.parameter

import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

interface PostBrandParameterSelectListener {

    fun onPostBrandParameterSelected(postParameterListItemViewData: PostParameterListItemViewData)
}
