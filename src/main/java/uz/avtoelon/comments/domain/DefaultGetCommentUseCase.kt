/*
 * Loads an advert's comments from the repository synchronously and forwards the outcome to the
 * presenter. An error goes to the load-error callback, and a success goes to the loaded callback
 * as a new mutable copy of the list.
 */
package uz.avtoelon.comments.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.comments.list.presentation.CommentListContract
import uz.avtoelon.comments.useradverts.domain.CommentsRepository

class DefaultGetCommentUseCase(
        private val commentsRepository: CommentsRepository) : GetCommentsUseCase {
    override fun execute(advertId: Long, presenter: CommentListContract.CommentLoadPresenter) {
        val comments = commentsRepository.getComments(advertId)
        when (comments) {
            is Response.Error -> presenter.onCommentLoadError(comments.error)
            is Response.Success -> presenter.onCommentLoaded(comments.result.toMutableList())
        }
    }
}
