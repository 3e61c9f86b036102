package uz.torvilio.comments.useradverts.presentation.notsigned

internal class CommentNotSignedRouter {

    /**
     * Returns a new fragment on every call, with no arguments.
     */
    fun newInstance(): CommentNotSignedFragment {
        return CommentNotSignedFragment()
    }
}
