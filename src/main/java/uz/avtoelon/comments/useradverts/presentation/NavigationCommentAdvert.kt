/*
 * A closed set of navigation targets for the comment advert dialog. There are three screens, each
 * carrying the router that creates its fragment, plus a close signal. NavigatorCommentAdvert
 * switches over them.
 */
package uz.avtoelon.comments.useradverts.presentation

import uz.avtoelon.comments.useradverts.presentation.advertlist.CommentAdvertListRouter
import uz.avtoelon.comments.useradverts.presentation.noadvert.CommentNoAdvertRouter
import uz.avtoelon.comments.useradverts.presentation.notsigned.CommentNotSignedRouter

sealed class NavigationCommentAdvert {
    data class CommentAdvertListNavigation(val router: CommentAdvertListRouter) : NavigationCommentAdvert()
    data class CommentNotSignedNavigation(val router: CommentNotSignedRouter) : NavigationCommentAdvert()
    data class CommentNoAdvertNavigation(val router: CommentNoAdvertRouter) : NavigationCommentAdvert()
    object DialogCloseNavigation: NavigationCommentAdvert()
}
