package uz.torvilio.comments.domain

import uz.torvilio.comments.list.presentation.CommentListPresenter

/**
 * Reports through onGetCurrentUserSuccess or onGetCurrentUserFailed on the given presenter.
 */
interface GetCurrentUserUseCase {
    fun execute(commentListPresenter: CommentListPresenter)
}
