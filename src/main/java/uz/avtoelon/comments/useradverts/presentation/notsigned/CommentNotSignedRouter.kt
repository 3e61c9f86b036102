/*
 * Builds a new CommentNotSignedFragment, with no arguments, on each call.
 */
package uz.avtoelon.comments.useradverts.presentation.notsigned

class CommentNotSignedRouter {

    fun newInstance(): CommentNotSignedFragment {
        return CommentNotSignedFragment()
    }
}
