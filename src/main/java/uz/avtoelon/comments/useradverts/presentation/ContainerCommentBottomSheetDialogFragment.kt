/*
 * Bottom sheet that hosts the advert comment flow. On view creation it binds the progress views,
 * subscribes to a view model shared with the host activity, and then asks that view model to load
 * content or to report that there is no connection. From then on the view model drives the sheet
 * through LiveData. Navigation events either swap child fragments into the container or close the
 * sheet, and progress events toggle the loader. Advert selections and comment-list events go to
 * the listener, which opens comment posting. Results from the sign-in and posting screens reload
 * the content or reopen posting, and the listener is released on detach.
 */
package uz.avtoelon.comments.useradverts.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.ProgressBarStatus

import uz.avtoelon.R
import uz.avtoelon.comments.analytics.useradverts.CommentUserAdvertsAnalyticsFacade
import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment
import uz.avtoelon.util.AppUtils

class ContainerCommentBottomSheetDialogFragment : ExpandedBottomSheetDialogFragment() {

    /**
     * Koin scopes this to the host activity, so it can outlive this fragment; onDetach therefore
     * removes two of the observers explicitly.
     */
    private val viewModel: ContainerCommentBottomViewModel by sharedViewModel()
    private val commentUserAdvertsAnalyticsFacade: CommentUserAdvertsAnalyticsFacade by inject()

    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_comment_user_adverts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initObservers()
        loadContent()
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.run {
            navigationCommentAdvertLiveData.removeObservers(this@ContainerCommentBottomSheetDialogFragment)
            progressStatusLiveData.removeObservers(this@ContainerCommentBottomSheetDialogFragment)
        }
        // Dropping the listener stops a detached sheet from forwarding posting requests to its
        // former host.
        onOpenPostCommentListener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only known container codes that come back with RESULT_OK are handled here;
            // cancellations and any other codes fall through to the default handling.
            ContainerFragmentRequestCode.hasRequestCode(requestCode) && resultCode == Activity.RESULT_OK -> {
                val code: ContainerFragmentRequestCode? =
                    ContainerFragmentRequestCode.getContainerRequestCode(requestCode)
                when (code) {
                    // After sign-in returns, loading starts again, including the connectivity
                    // check.
                    ContainerFragmentRequestCode.COMMENT_AUTH -> loadContent()
                    ContainerFragmentRequestCode.COMMENT_POST -> viewModel.openPostCommentWithAdvert()
                    null -> {}
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The host sets this after creating the sheet. The sheet never opens posting by itself, so
     * without a listener, advert selections and list events have no effect.
     */
    private var onOpenPostCommentListener: OnOpenPostCommentListener? = null
    fun setListener(listener: OnOpenPostCommentListener) {
        this.onOpenPostCommentListener = listener
    }

    fun setBottomSheetExpanded() {
        // Has no effect while bottomSheetBehavior is null.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun initView(view: View) {
        progressBar = view.findViewById(R.id.fragment_comment_user_advert_progress)
        progressBarText = view.findViewById(R.id.fragment_comment_user_advert_progress_text)
    }

    private fun initObservers() {
        // A close event dismisses the sheet; any other navigation event is rendered as a child
        // fragment in the container.
        val updateCallback: (NavigationCommentAdvert) -> Unit = { navigationCommentAdvert ->
            when (navigationCommentAdvert) {
                is NavigationCommentAdvert.DialogCloseNavigation -> dismiss()
                else -> navigate(navigationCommentAdvert)
            }
        }
        viewModel.navigationCommentAdvertLiveData.observeOnce(this, updateCallback)
        viewModel.progressStatusLiveData.observe(this) { progressStatus: ProgressBarStatus ->
            when (progressStatus) {
                ProgressBarStatus.Hide -> hideLoading()
                ProgressBarStatus.Show -> showLoading()
            }
        }
        // An advert picked here is first logged for analytics and then opened for posting with
        // LIVE status.
        viewModel.selectedAdvertLiveData.observeOnce(this) { advert ->
            commentUserAdvertsAnalyticsFacade.sendEventExchangeAdvertClicked(advert.id)
            openPostComment(advert, CommentAdvertStatus.LIVE)
        }
        // Adverts reached through the comment list open posting with MODERATION status instead.
        viewModel.commentListNavigationLiveData.observe(this) {
            when (it) {
                is CommentListNavigation.PostCommentNavigation -> openPostComment(
                    it.advert,
                    CommentAdvertStatus.MODERATION
                )
            }
        }
        viewModel.containerCommentErrorLiveData.observe(this) {
            when (it) {
                is ContainerCommentError.InternetConnectionError -> {
                    showNoInternetConnectionError()
                    // dismissAllowingStateLoss lets the sheet close even after its state has been
                    // saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun showNoInternetConnectionError() {
        Toast.makeText(context, R.string.no_connection, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs on view creation and after sign-in. When offline, the view model gets
     * onNoInternetConnection instead of onViewAttached.
     */
    private fun loadContent() {
        when {
            AppUtils.isNetworkConnected(context) -> viewModel.onViewAttached()
            else -> viewModel.onNoInternetConnection()
        }
    }

    private fun navigate(navigationCommentAdvert: NavigationCommentAdvert) {
        // A new navigator is built for each event. Using the child fragment manager keeps the
        // shown fragments inside this sheet's container.
        NavigatorCommentAdvert(commentUserAdvertsAnalyticsFacade).onNavigate(
            childFragmentManager,
            navigationCommentAdvert,
            R.id.fragment_comment_user_advert_container,
        )
    }

    private fun openPostComment(
        advert: CommentsUserAdvertData,
        commentAdvertStatus: CommentAdvertStatus
    ) {
        onOpenPostCommentListener?.openPostComment(advert, commentAdvertStatus = commentAdvertStatus)
    }

    /**
     * Only progressStatusLiveData calls this and hideLoading, and the spinner and its caption
     * always toggle together.
     */
    private fun showLoading() {
        progressBar.show()
        progressBarText.show()

    }

    private fun hideLoading() {
        progressBar.gone()
        progressBarText.gone()
    }
}
