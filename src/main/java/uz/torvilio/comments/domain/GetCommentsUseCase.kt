package uz.torvilio.comments.domain

import uz.torvilio.comments.list.presentation.CommentListContract

/**
 * Results arrive through presenter callbacks rather than a return value.
 */
interface GetCommentsUseCase {
    fun execute(advertId: Long, presenter: CommentListContract.CommentLoadPresenter)
}
