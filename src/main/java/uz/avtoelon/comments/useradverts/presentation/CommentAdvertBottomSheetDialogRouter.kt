/*
 * Creates a fresh container bottom sheet for the advert comment flow, with no arguments.
 */
package uz.avtoelon.comments.useradverts.presentation

class CommentAdvertBottomSheetDialogRouter {

    fun newInstance() : ContainerCommentBottomSheetDialogFragment {
        return ContainerCommentBottomSheetDialogFragment()
    }

}
