/*
 * Contract for fetching the current user and reporting the result to the comment list presenter.
 */
package uz.avtoelon.comments.domain

import uz.avtoelon.comments.list.presentation.CommentListPresenter

interface GetCurrentUserUseCase {
    fun execute(commentListPresenter: CommentListPresenter)
}
