/*
 * Each call creates a new advert list fragment with no arguments.
 */
package uz.avtoelon.comments.useradverts.presentation.advertlist

class CommentAdvertListRouter {
    fun newInstance(): CommentAdvertListFragment = CommentAdvertListFragment()
}
