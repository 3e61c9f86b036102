/*
 * Errors the comment container can report; only lost connectivity exists.
 */
package uz.avtoelon.comments.useradverts.presentation

sealed class ContainerCommentError {

    object InternetConnectionError : ContainerCommentError()
}
