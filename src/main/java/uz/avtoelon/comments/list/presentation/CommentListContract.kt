/*
 * Defines the view–presenter contract of the comment list. The view exposes display, loading and
 * navigation commands. The presenter combines user actions, comment-load callbacks, lifecycle
 * calls and current-user callbacks. DefaultGetCommentUseCase reports into CommentLoadPresenter,
 * and DefaultGetCurrentUserUseCase calls the same-named current-user callbacks.
 */
package uz.avtoelon.comments.list.presentation

import kz.albevo.authentication.domain.model.User
import kz.albevo.sdk.api.models.Comment
import uz.avtoelon.data.AdvertisementBuilder

interface CommentListContract {
    /**
     * Presenter extends both interfaces below, so one presenter object can be passed directly to
     * DefaultGetCommentUseCase as its load callback.
     */
    interface Presenter : CommentActionListener, CommentLoadPresenter {
        fun attachView(view: View)
        fun onCommentPermission(commentPermission: Int)
        fun onFirstOpen(advertId: Long)
        fun onRefresh(advertId: Long)
        fun detachView()
        fun onStateRestored(comments: List<Comment>)
        fun onDelete(storageId: String, comment: Comment)
        fun onGetCurrentUserSuccess(user: User)
        fun onGetCurrentUserFailed(exception: Exception)
    }

    interface CommentActionListener {
        fun onPostClicked()
        fun onComplainClicked(comment: Comment)
        fun onSuccessPosted(advertId: Long, source: String?)
        fun onErrorPosted(error: String)
        fun onCommentsShowed(comments: List<Comment>, source: String?)
        fun onAuthSuccess()
        fun onAddPhoneSuccess(phone: String)
        fun onReplyClicked(comment: Comment)
    }

    /**
     * Receives the outcome of a comment load.
     */
    interface CommentLoadPresenter {
        fun onCommentLoaded(comments: List<Comment>)
        fun onCommentLoadError(exception: Exception)
    }

    interface View {
        fun showExchangeButton()
        fun hideExchangeButton()
        fun showPostCommentButton()
        fun hidePostCommentButton()
        fun showSuccessDeletedComment(comment: Comment)
        fun showFailDeletedComment(exception: Exception?)
        fun showMessage(message: String?)
        fun startLoading()
        fun stopLoading()
        fun openPostCommentView()
        fun openAuthView()
        fun openAddPhoneView()
        fun openReplyCommentView(comment: Comment?)
        fun showComplainSuccess()
        fun showComplainError(message: String?)
        fun showErrorOnCommentPostFailed(exception: Exception?)
        /**
         * Both arguments may be null. The map is keyed by a Long id with nullable values, the same
         * shape as the advert lookup result, but it holds builders.
         */
        fun showComments(comments: MutableList<Comment>?, advertComments: MutableMap<Long, AdvertisementBuilder?>?)
        fun updateRestoredCommentList(advertComments: MutableMap<Long, AdvertisementBuilder?>?)
    }
}
