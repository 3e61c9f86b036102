/*
 * Contract for loading an advert's comments and reporting the outcome to a load presenter.
 */
package uz.avtoelon.comments.domain

import uz.avtoelon.comments.list.presentation.CommentListContract

interface GetCommentsUseCase {
    fun execute(advertId: Long, presenter: CommentListContract.CommentLoadPresenter)
}
