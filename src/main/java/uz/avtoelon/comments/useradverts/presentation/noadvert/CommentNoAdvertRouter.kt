/*
 * Creates a fresh no-advert fragment on each call.
 */
package uz.avtoelon.comments.useradverts.presentation.noadvert

class CommentNoAdvertRouter {
    fun newInstance(): CommentNoAdvertFragment {
        return CommentNoAdvertFragment()
    }
}
