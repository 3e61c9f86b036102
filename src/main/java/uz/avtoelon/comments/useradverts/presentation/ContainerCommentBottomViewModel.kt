/*
 * Drives the bottom sheet where a user picks one of their adverts to comment with. onViewAttached
 * shows progress, checks on the IO context whether a current user exists, then publishes exactly
 * one navigation target: not signed, no adverts, or the advert list. A list loaded once stays in a
 * LiveData, so later attaches reuse it without another repository call. Selection, closing and
 * connectivity errors reach the view as separate LiveData values. openPostCommentWithAdvert stands
 * apart from this flow and reads the created advert from the post repository.
 */
package uz.avtoelon.comments.useradverts.presentation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.presentation.ProgressBarStatus
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.comments.useradverts.domain.CommentsAdvertRepository
import uz.avtoelon.comments.useradverts.presentation.CommentListNavigation.PostCommentNavigation
import uz.avtoelon.comments.useradverts.presentation.ContainerCommentError.InternetConnectionError
import uz.avtoelon.comments.useradverts.presentation.NavigationCommentAdvert.CommentAdvertListNavigation
import uz.avtoelon.comments.useradverts.presentation.NavigationCommentAdvert.CommentNoAdvertNavigation
import uz.avtoelon.comments.useradverts.presentation.NavigationCommentAdvert.CommentNotSignedNavigation
import uz.avtoelon.comments.useradverts.presentation.NavigationCommentAdvert.DialogCloseNavigation
import uz.avtoelon.comments.useradverts.presentation.advertlist.CommentAdvertListRouter
import uz.avtoelon.comments.useradverts.presentation.mapper.AdvertisementBuilderToCommentUserAdvertMapper
import uz.avtoelon.comments.useradverts.presentation.mapper.AdvertisementsToCommentsUserAdvertsMapper
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData
import uz.avtoelon.comments.useradverts.presentation.noadvert.CommentNoAdvertRouter
import uz.avtoelon.comments.useradverts.presentation.notsigned.CommentNotSignedRouter
import uz.avtoelon.data.CommonAdvertisementBuilder
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Tag for the warning logged when loading adverts fails.
 */
private val TAG = Logger.makeLogTag(ContainerCommentBottomViewModel::class.java.simpleName)

/**
 * Repository reads run on ioContext, which defaults to Dispatchers.IO, while uiContext is handed
 * to CoroutineViewModel.
 */
class ContainerCommentBottomViewModel(
        private val userRepository: UserRepository,
        private val commentsAdvertRepository: CommentsAdvertRepository,
        private val postAdvertRepository: PostAdvertRepository,
        private val auth: Auth,
        private val advertListToCommentsUserAdvertListMapper: AdvertisementsToCommentsUserAdvertsMapper,
        private val advertisementBuilderToCommentUserAdvertMapper: AdvertisementBuilderToCommentUserAdvertMapper,
        private val ioContext: CoroutineContext = Dispatchers.IO,
        uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    // Tells the view which child screen to show, or that the dialog should close.
    val navigationCommentAdvertLiveData: LiveData<NavigationCommentAdvert>
        get() = _navigationCommentAdvertLiveData
    private val _navigationCommentAdvertLiveData = TorvilioMutableLiveData<NavigationCommentAdvert>()

    val commentUserAdvertListLiveData: LiveData<List<CommentsUserAdvertData>>
        get() = commentUserLiveAdvertListLiveData
    // Also serves as a cache: a non-null value means adverts were already loaded, so
    // onViewAttached skips getAdvertList.
    private val commentUserLiveAdvertListLiveData = TorvilioMutableLiveData<List<CommentsUserAdvertData>>()

    val progressStatusLiveData: LiveData<ProgressBarStatus>
        get() = _progressStatusLiveData
    private val _progressStatusLiveData = TorvilioMutableLiveData<ProgressBarStatus>()

    val selectedAdvertLiveData: LiveData<CommentsUserAdvertData>
        get() = _selectedAdvertLiveData
    private val _selectedAdvertLiveData = TorvilioMutableLiveData<CommentsUserAdvertData>()

    val commentListNavigationLiveData: LiveData<CommentListNavigation>
        get() = _commentListNavigationLiveData
    private val _commentListNavigationLiveData = TorvilioMutableLiveData<CommentListNavigation>()

    val containerCommentErrorLiveData: LiveData<ContainerCommentError>
        get() = _containerCommentErrorLiveData
    private val _containerCommentErrorLiveData = TorvilioMutableLiveData<ContainerCommentError>()

    // Does nothing when the post repository holds no created advert; otherwise it wraps the advert
    // in CommonAdvertisementBuilder, maps it and emits PostCommentNavigation.
    fun openPostCommentWithAdvert() {
        val createdAdvert = postAdvertRepository
            .readPostAdvertData()
            .createdAdvert

        if (createdAdvert != null) {
            val createdAdvertData = CommonAdvertisementBuilder.newInstance(createdAdvert)
            val createdAdvertCommentData = advertisementBuilderToCommentUserAdvertMapper
                .map(createdAdvertData)
            _commentListNavigationLiveData.value = PostCommentNavigation(createdAdvertCommentData)
        }
    }


    // Progress is shown first and hidden on every branch; in the fetch branch getAdvertList hides
    // it after both success and error.
    fun onViewAttached(): Job = launch {
        showProgressBar()

        if (!isUserAuthorized()) {
            val navigation = CommentNotSignedRouter()
            _navigationCommentAdvertLiveData.value = CommentNotSignedNavigation(navigation)
            hideProgressBar()
        } else {
            // Only non-empty lists from getAdvertList are ever cached, so a cached value always
            // leads to the list screen; the null check here makes the later !! hold.
            if (commentUserLiveAdvertListLiveData.value == null) getAdvertList()
            else {
                createAdvertListNavigation(commentUserLiveAdvertListLiveData.value!!)
                hideProgressBar()
            }
        }
    }

    // Only records the choice; reacting to it is left to the observer.
    fun onAdvertClicked(advert: CommentsUserAdvertData) {
        _selectedAdvertLiveData.value = advert
    }

    fun onCloseClicked() {
        _navigationCommentAdvertLiveData.value = DialogCloseNavigation
    }

    fun onNoInternetConnection() {
        _containerCommentErrorLiveData.value = InternetConnectionError
    }

    // On error the message is logged and progress hidden, but no navigation or error value is
    // emitted.
    private suspend fun getAdvertList() {
        val result = withContext(ioContext) {
            commentsAdvertRepository.getLiveAdverts(auth)
        }
        when (result) {
            is Response.Success -> {
                val commentsUserAdvertData = advertListToCommentsUserAdvertListMapper.map(result.result)
                // The mapped result may be null; both null and empty lead to the no-advert screen.
                if (commentsUserAdvertData.isNullOrEmpty()) createNoAdvertNavigation()
                else createAdvertListNavigation(commentsUserAdvertData)
                hideProgressBar()
            }
            is Response.Error -> {
                Logger.w(TAG, result.error.localizedMessage)
                hideProgressBar()
            }
        }
    }

    private fun createNoAdvertNavigation() {
        val navigation = CommentNoAdvertRouter()
        _navigationCommentAdvertLiveData.value = CommentNoAdvertNavigation(navigation)
    }

    // Caching the list before navigating lets the list screen read it from
    // commentUserAdvertListLiveData.
    private fun createAdvertListNavigation(adverts: List<CommentsUserAdvertData>) {
        commentUserLiveAdvertListLiveData.value = adverts

        val navigation = CommentAdvertListRouter()
        _navigationCommentAdvertLiveData.value = CommentAdvertListNavigation(navigation)
    }

    // Any non-null current user counts as authorized; the auth token is not checked here.
    private suspend fun isUserAuthorized() = withContext(ioContext) {
        userRepository.getCurrentUser() != null
    }

    private fun hideProgressBar() {
        _progressStatusLiveData.value = ProgressBarStatus.Hide
    }

    private fun showProgressBar() {
        _progressStatusLiveData.value = ProgressBarStatus.Show
    }
}
