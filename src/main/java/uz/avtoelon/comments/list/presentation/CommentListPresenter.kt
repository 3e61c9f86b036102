/*
 * Drives the comment list screen: it takes user actions and load callbacks, runs repository and
 * use-case work on ioContext, and touches the view only from uiContext. Every coroutine is a child
 * of one Job that is cancelled when the view detaches and replaced when a view attaches again, so
 * attachView must come before work whose result should reach the screen. Comments flow from
 * loadComments, through the use case (which gets this presenter as its callback), into
 * onCommentLoaded, which looks up adverts for the comments and turns each into a builder for the
 * view. Posting flows from handlePostComment to the current-user handlers, which open the auth,
 * add-phone or post view.
 */
package uz.avtoelon.comments.list.presentation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Comment
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.comments.analytics.CommentsAnalyticsFacade
import uz.avtoelon.comments.domain.GetCommentAdvertsUseCase
import uz.avtoelon.comments.domain.GetCommentsUseCase
import uz.avtoelon.comments.domain.GetCurrentUserUseCase
import uz.avtoelon.comments.domain.UserNotFoundException
import uz.avtoelon.comments.useradverts.domain.CommentsRepository
import uz.avtoelon.data.AdvertisementBuilder

class CommentListPresenter(
        advert: Advertisement?,
        private val fetcher: Fetcher,
        private val userRepository: UserRepository,
        private val isOwnAdvert: Boolean,
        private val resourceManager: ResourceManager,
        private val commentsRepository: CommentsRepository,
        private val getCurrentUserUseCase: GetCurrentUserUseCase,
        private val getCommentsUseCase: GetCommentsUseCase,
        private val getCommentAdvertsUseCase: GetCommentAdvertsUseCase,
        private val ioContext: CoroutineContext = Dispatchers.IO,
        private val uiContext: CoroutineContext = Dispatchers.Main
) : CommentListContract.Presenter,
        KoinComponent,
        CoroutineScope {

    /**
     * Resolved lazily through Koin with the constructor's advert as its parameter; it is only ever
     * called inside coroutines launched on ioContext.
     */
    private val commentsAnalyticsFacade by inject<CommentsAnalyticsFacade> { parametersOf(advert) }

    private var view: CommentListContract.View? = null
    /**
     * A cancelled Job cannot start new children, so after detachView every launch is dropped until
     * attachView swaps in a fresh Job.
     */
    private var job = Job()
    /**
     * Rebuilt on every access, so coroutines started after attachView pick up the new Job; a plain
     * launch runs on uiContext.
     */
    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    /**
     * Read from the fetcher on every access rather than cached; it gates only the post button, not
     * the exchange button.
     */
    private val isCommentsEnabled: Boolean
        get() {
            return fetcher.getBoolean("torvilio_comments_enabled")
        }

    override fun attachView(view: CommentListContract.View) {
        if (job.isCancelled) job = Job()

        this.view = view
    }

    override fun detachView() {
        this.view = null
        job.cancel()
    }

    override fun onAddPhoneSuccess(phone: String) {
        // The Elvis return changes nothing: the post view opens only if a view is attached.
        view?.openPostCommentView() ?: return
    }

    override fun onAuthSuccess() {
        view ?: return
        handlePostComment()
    }

    override fun onReplyClicked(comment: Comment) {
        view ?: return
        // The user is fetched uncached on ioContext, and the view is read again after the await
        // because it may have been detached while waiting.
        launch(uiContext) {
            val currentUserDeferred = async(context = ioContext) {
                userRepository.getCurrentUser(isCached = false)
            }
            val currentUser = currentUserDeferred.await()
            val view = view ?: return@launch
            // Checked in order: no user opens auth, a user without phones opens add-phone, and
            // only a user with a phone gets the reply view and the analytics event.
            when {
                currentUser == null -> view.openAuthView()
                currentUser.phones.isEmpty() -> view.openAddPhoneView()
                else -> {
                    view.openReplyCommentView(comment)

                    launch(ioContext) {
                        commentsAnalyticsFacade.sendEventOnReplyClicked()
                    }
                }
            }
        }
    }

    override fun onPostClicked() {
        view ?: return
        handlePostComment()
    }

    override fun onCommentPermission(commentPermission: Int) {
        view ?: return
        // 0: posting comments is not allowed
        if (commentPermission == 0) {
            hidePostCommentView()
            hideExchangeButton()
        } else {
            // Any value other than 0 enables posting, for example 1 or -1.
            enablePostCommentView()
            enableExchangeButton()
        }
    }

    override fun onCommentsShowed(comments: List<Comment>, source: String?) {
        launch(ioContext) {
            commentsAnalyticsFacade.sendEventOnCommentsShowed(comments, source)
        }
    }

    override fun onComplainClicked(comment: Comment) {
        // This check uses the SDK's static current user; when it is null the complaint is still
        // sent, and only a signed-in author is stopped from reporting their own comment.
        val currentUser = kz.albevo.sdk.api.models.User.getCurrentUser()

        if (currentUser != null && comment.isOwnComment(currentUser.id.toLong())) {
            view?.showComplainError(resourceManager.getString(R.string.fragment_comment_list_cant_complain_own_comment))
            return
        }

        // The request runs on ioContext, and the result is handed to a UI coroutine; the analytics
        // event is sent whether the complaint succeeded or failed.
        launch(ioContext) {
            val response = commentsRepository.complainComment(comment.id)
            handleComplainCommentResponse(response)

            commentsAnalyticsFacade.sendEventOnComplainClicked()
        }
    }

    override fun onSuccessPosted(advertId: Long, source: String?) {
        launch(ioContext) {
            commentsAnalyticsFacade.sendEventOnSuccessPosted(source)
        }
    }

    override fun onErrorPosted(error: String) {
        launch(ioContext) {
            commentsAnalyticsFacade.sendEventOnErrorPosted(error)
        }
    }

    override fun onGetCurrentUserSuccess(user: User) {
        view ?: return
        launch(uiContext) {
            if (user.phones.isEmpty()) {
                view?.openAddPhoneView()
            } else {
                view?.openPostCommentView()

                launch(ioContext) {
                    commentsAnalyticsFacade.sendEventOnCommentClicked()
                }
            }
        }
    }

    override fun onCommentLoadError(exception: Exception) {
        launch(uiContext) {
            view?.stopLoading()
            view?.showMessage(resourceManager.getString(R.string.fragment_comment_list_error_request))
        }
    }

    override fun onCommentLoaded(comments: List<Comment>) {
        launch(uiContext) {
            // Adverts are fetched first, then each non-null entry becomes a builder on ioContext;
            // null entries stay null under the same key.
            val deferredCommentAdverts = withContext(ioContext) {
                getCommentAdvertsUseCase.getCommentAdverts(comments)
            }

            val builders = withContext(ioContext) {
                deferredCommentAdverts.mapValues { it.value?.let { item -> AdvertisementBuilder.newInstance(item) } }.toMutableMap()
            }

            // The view receives mutable copies, so it can change them without touching the list
            // the use case passed in.
            view?.showComments(comments.toMutableList(), builders)
        }
    }

    override fun onGetCurrentUserFailed(exception: Exception) {
        launch(uiContext) {
            // Only UserNotFoundException leads to sign-in; any other failure is shown as a posting
            // error.
            when (exception) {
                is UserNotFoundException -> view?.openAuthView()
                else -> view?.showErrorOnCommentPostFailed(exception)
            }
        }
    }

    override fun onFirstOpen(advertId: Long) {
        loadComments(advertId)
    }

    override fun onStateRestored(comments: List<Comment>) {
        // Comments are already on screen after a restore, so only the rebuilt advert builders are
        // pushed to the view.
        launch(uiContext) {
            val commentAdverts =
                withContext(context = ioContext) { getCommentAdvertsUseCase.getCommentAdverts(comments) }

            val builders = withContext(ioContext) {
                commentAdverts.mapValues { it.value?.let { item -> AdvertisementBuilder.newInstance(item) } }
                    .toMutableMap()
            }

            view?.updateRestoredCommentList(builders)
        }
    }

    override fun onRefresh(advertId: Long) {
        loadComments(advertId)
    }

    override fun onDelete(storageId: String, comment: Comment) {
        // With no signed-in user nothing is launched and the view gets no feedback.
        val currentUser = kz.albevo.sdk.api.models.User.getCurrentUser() ?: return

        launch(uiContext) {
            val response = withContext(context = ioContext) {
                commentsRepository.deleteComments(
                    storageId = storageId,
                    commentObjectId = comment.objectId,
                    commentId = comment.id,
                    user = currentUser
                )
            }

            // Runs on uiContext because withContext returns to the launching UI coroutine.
            handleDeleteCommentResponse(response, comment)
        }
    }

    private fun loadComments(advertId: Long) {
        launch(ioContext) {
            // The presenter itself is the callback target, so results arrive through the load
            // handlers above rather than as a return value.
            getCommentsUseCase.execute(advertId, this@CommentListPresenter)
        }
    }

    private fun handleComplainCommentResponse(response: Response<Unit, Exception>) {
        // This is called from an IO coroutine, so it launches on uiContext before touching the
        // view.
        launch(uiContext) {
            when (response) {
                is Response.Success -> {
                    view?.showComplainSuccess()
                }

                is Response.Error -> {
                    view?.showComplainError(resourceManager.getString(R.string.fragment_comment_list_could_not_complain))
                }
            }
        }
    }

    /**
     * Does no dispatching of its own, so the caller must already be on the UI context.
     */
    private fun handleDeleteCommentResponse(response: Response<Unit, Exception>, comment: Comment) =
        when (response) {
            is Response.Success -> view?.showSuccessDeletedComment(comment)
            is Response.Error -> view?.showFailDeletedComment(response.error)
        }

    private fun enablePostCommentView() {
        view ?: return

        // With the flag off the button is left as it was, neither shown nor hidden.
        if (!isCommentsEnabled) return

        view?.showPostCommentButton()
    }

    private fun hidePostCommentView() {
        view ?: return

        if (!isCommentsEnabled) return

        view?.hidePostCommentButton()
    }

    private fun enableExchangeButton() {
        view ?: return
        // The exchange button is never shown or hidden for the user's own advert, whatever the
        // permission value is.
        if (!isOwnAdvert) {
            view?.showExchangeButton()
        }
    }

    private fun hideExchangeButton() {
        view ?: return
        if (!isOwnAdvert) {
            view?.hideExchangeButton()
        }
    }

    private fun handlePostComment() {
        // The use case gets this presenter and answers through onGetCurrentUserSuccess or
        // onGetCurrentUserFailed, which pick the next screen.
        launch(ioContext) {
            getCurrentUserUseCase.execute(this@CommentListPresenter)
        }
    }
}
