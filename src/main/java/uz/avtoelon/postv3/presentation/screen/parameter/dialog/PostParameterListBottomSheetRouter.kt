/*
 * Builds the bottom sheet fragment and packs the parameter list and title into its arguments
 * bundle, under the two keys the fragment reads back.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.dialog

import android.os.Bundle
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

const val POST_PARAMETER_LIST_KEY = "post_parameter_list_key"
const val POST_PARAMETER_TITLE_KEY = "post_parameter_title_key"

class PostParameterListBottomSheetRouter {

    fun newInstance(
        postParameterList: List<PostParameterListItemViewData>,
        postParameterTitle: String
    ): PostParameterListBottomSheetFragment =
        PostParameterListBottomSheetFragment().apply {
            val args = Bundle().apply {
                // The cast succeeds only if the caller passes an actual ArrayList. Any other List
                // implementation throws ClassCastException here.
                putParcelableArrayList(POST_PARAMETER_LIST_KEY, postParameterList as ArrayList<PostParameterListItemViewData>)
                putString(POST_PARAMETER_TITLE_KEY, postParameterTitle)
            }
            arguments = args
        }
}
