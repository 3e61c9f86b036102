/*
 * Shows the list of post sections, the rules link, and prompts for restoring or continuing a draft
 * advert. User events go to this screen's view model through the contract interfaces, and the
 * fragment renders four LiveData streams: section state, navigation, the rules link and draft
 * download state. Navigation, toolbar and progress changes go to a view model shared across the
 * activity. Login runs as an activity result that feeds back into the view model. A single spinner
 * serves both section loading and draft download, so the section path checks the draft state
 * before hiding it.
 */
package uz.avtoelon.postv3.presentation.screen.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialog
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter
import kz.albevo.kolesadesign.dialog.vertical_buttons_custom_view.VerticalButtonsWithViewDialog
import kz.albevo.kolesadesign.dialog.vertical_buttons_custom_view.VerticalButtonsWithViewDialogRouter
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.setUrlSpannable
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.makeEmptyScreenProgress
import uz.avtoelon.postv3.presentation.PostAdvertContract
import uz.avtoelon.postv3.presentation.PostAdvertSharedViewModel
import uz.avtoelon.postv3.presentation.model.PostAdvertDraftProceedState
import uz.avtoelon.postv3.presentation.model.PostCategoryNavigation
import uz.avtoelon.postv3.presentation.screen.category.adapter.PostCategoryAdapter
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource
import uz.avtoelon.postv3.presentation.screen.category.model.SectionsState
import uz.avtoelon.ui.vertical_buttons.PostDraftProceedAdvertDialog
import uz.avtoelon.ui.vertical_buttons.PostDraftProceedAdvertDialogRouter

private const val DRAFT_ADVERT_PROCEED_REQUEST_CODE = 1010
private const val EMPTY_TITLE = ""

class PostCategoryFragment : Fragment() {
    /**
     * These views and the adapter are lateinit and set in initViews, so every handler that touches
     * them relies on onViewCreated having run first.
     */
    private lateinit var sectionsView: RecyclerView
    private lateinit var adapter: PostCategoryAdapter
    private lateinit var progressView: View
    private lateinit var progressViewContainer: View
    private lateinit var rulesView: TextView
    private lateinit var errorView: ErrorViewWithAction

    private var restoreDraftDialog: VerticalButtonsWithViewDialog? = null
    /**
     * Created on the first error state and reused for later ones; onDestroy dismisses it and
     * clears the reference.
     */
    private var advertDraftRestoreErrorDialog: BottomProgressWithErrorsDialog? = null

    /**
     * Scoped to the activity, so every screen of the post flow shares this instance.
     */
    private val sharedController: PostAdvertContract.SharedController by sharedViewModel<PostAdvertSharedViewModel>()
    /**
     * The view model gets the post source from the arguments, or PostSource.Unknown when the
     * fragment was created without one, for example without PostCategoryRouter.
     */
    internal val postCategoryViewModel: PostCategoryViewModel by viewModel {
        parametersOf(arguments?.getParcelable<Parcelable>(SOURCE_KEY) ?: PostSource.Unknown)
    }

    /**
     * Both this and controller resolve to the same view model instance, seen through different
     * contract interfaces.
     */
    private val liveDataProvider: PostCategoryContract.LiveDataProvider by lazy(::postCategoryViewModel)
    private val controller: PostCategoryContract.Controller by lazy { postCategoryViewModel }
    private val restoreDialogRouter = VerticalButtonsWithViewDialogRouter()

    private val postDraftProceedAdvertDialogRouter by inject<PostDraftProceedAdvertDialogRouter>()
    private val bottomProgressWithErrorsRouter by inject<BottomProgressWithErrorsRouter>()
    private val resourceManager by inject<ResourceManager>()
    private val authRouter by inject<AuthRouter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the close action while this screen is shown.
        menu.findItem(R.id.activity_post_advert_close).isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_post_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts this screen with empty shared progress and a blank toolbar title before any view
        // is set up.
        sharedController.onScreenProgress(makeEmptyScreenProgress())
        sharedController.onToolbarTitleChange("")
        initViews(view)
        // Must run after initViews, because the handlers write to views that initViews assigns.
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Loads data only while the list is empty, so coming back to the screen with sections
        // already shown does not reload them.
        if (adapter.isEmpty()) {
            controller.onStart()
        }
    }

    override fun onDestroy() {
        // Dismisses the error dialog, if one was ever created, and drops the reference kept since
        // the first error state.
        advertDraftRestoreErrorDialog?.dismissSafely()
        advertDraftRestoreErrorDialog = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the login started in handleDraftDownloadState continues
        // the draft; a cancelled login leaves the draft state as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_AUTH) {
            postCategoryViewModel.onUserLoggedInOnDraftAdvertProceed()
        }
    }

    private fun initViews(view: View) {
        sectionsView = view.findViewById(R.id.fragment_post_category_sections)
        progressView = view.findViewById(R.id.fragment_post_category_progress)
        progressViewContainer = view.findViewById(R.id.fragment_post_category_progress_container)
        rulesView = view.findViewById(R.id.fragment_post_category_rules)
        errorView = view.findViewById(R.id.fragment_post_category_error)
        sectionsView.layoutManager = LinearLayoutManager(requireContext())
        // The cast always succeeds, since Controller extends ItemClickListener; the adapter sees
        // only the click methods.
        adapter = PostCategoryAdapter(controller as PostCategoryContract.ItemClickListener)
        sectionsView.adapter = adapter
        // Retry goes to the view model; the error view hides again only when a new Loading or
        // Sections state arrives.
        errorView.setOnRetryButtonClickListener { controller.onRetryClick() }
    }

    private fun initAdvertDraftRestoreErrorDialog() {
        // Keeps at most one error dialog, so repeated errors reuse it and set its button actions
        // again.
        if (advertDraftRestoreErrorDialog != null) return
        advertDraftRestoreErrorDialog = bottomProgressWithErrorsRouter.createDialogFragment()
    }

    private fun observeLiveData() {
        with(liveDataProvider) {
            sectionsLiveData.observe(viewLifecycleOwner, ::handleSectionsState)
            navigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
            rulesUrlLiveData.observe(viewLifecycleOwner, ::handleRules)
            draftDownloadStateLiveData.observeOnce(viewLifecycleOwner, ::handleDraftDownloadState)
        }
    }

    /**
     * Sections ends the loading display unless a draft download still holds the spinner; Failed
     * hides the spinner unconditionally and shows the retry view.
     */
    internal fun handleSectionsState(sectionsState: SectionsState) {
        when (sectionsState) {
            is SectionsState.Sections -> {
                hideProgressBarIfDraftAdvertNotDownloading()
                adapter.submitList(sectionsState.items)
                errorView.gone()
            }
            is SectionsState.Loading -> {
                view?.hideKeyboard()
                progressView.show()
                errorView.gone()
            }
            is SectionsState.Failed -> {
                progressView.gone()
                errorView.show()
            }
        }
    }

    /**
     * The spinner is shared with draft downloading: while the draft state is Progress, hiding it
     * here would end that progress display early.
     */
    private fun hideProgressBarIfDraftAdvertNotDownloading() {
        val draftDownload = liveDataProvider.draftDownloadStateLiveData.value
        if (draftDownload != PostAdvertDraftProceedState.Progress) progressView.gone()
    }

    internal fun handleNavigation(navigation: PostCategoryNavigation) {
        when (navigation) {
            is PostCategoryNavigation.OpenOldPost -> {
                // Redraws every current row before the shared controller opens the old post for
                // this category id.
                adapter.notifyDataSetChanged()
                sharedController.onOpenOldPost(navigation.categoryId)
            }
            is PostCategoryNavigation.OpenScreen -> sharedController.onOpenScreen(navigation.screen, navigation.postScreenProgress)
            is PostCategoryNavigation.PostFinish -> sharedController.onPostFinish()
            is PostCategoryNavigation.OpenRestoreLocalDraftDialog -> showRestoreDraftDialog()
            is PostCategoryNavigation.OpenPostAdvertWebView -> sharedController.openPostAdvertWebView()
        }
    }

    /**
     * The highlighted words inside the full rules text become a link, and tapping it passes the
     * URL to the shared controller.
     */
    internal fun handleRules(rulesUrl: String) {
        rulesView.setUrlSpannable(
            fullText = getString(R.string.fragment_post_category_rules),
            urlText = getString(R.string.fragment_post_category_rules_highlighted_words),
            url = rulesUrl,
            onUrlClick = { sharedController.onOpenRules(rulesUrl) }
        )
    }

    /**
     * Written as a when expression: branches that end in a safe call on the nullable dialog can
     * yield null, which is why the return type is Unit?. Each branch first settles the spinner and
     * the error dialog, then shows what its state needs.
     */
    internal fun handleDraftDownloadState(state: PostAdvertDraftProceedState): Unit? = when (state) {
        is PostAdvertDraftProceedState.LocalKeyValid -> {
            hideProgress()
            advertDraftRestoreErrorDialog?.hideDialog()
            showProceedDraftAdvertDialog(state.advertTitle)
        }
        is PostAdvertDraftProceedState.AdvertDraftUserAssigned -> {
            hideProgress()
            advertDraftRestoreErrorDialog?.hideDialog()
            // Login runs for a result, and onActivityResult continues with the view model once it
            // returns RESULT_OK.
            startActivityForResult(authRouter.createIntent(requireContext()), RC_AUTH)
        }
        PostAdvertDraftProceedState.Progress -> {
            // Shows both the container and the spinner; hideProgress hides both together.
            progressViewContainer.show()
            progressView.show()
            advertDraftRestoreErrorDialog?.hideDialog()
        }
        PostAdvertDraftProceedState.DownloadSuccess -> {
            hideProgress()
            // Success dismisses the dialog, while the other non-error states only hide it.
            advertDraftRestoreErrorDialog?.dismissSafely()
        }
        is PostAdvertDraftProceedState.AdvertDraftExpired -> {
            hideProgress()
            advertDraftRestoreErrorDialog?.hideDialog()
            showSingleLineSnackBar(getAdvertDraftExpiredSnackBarData(state.messageResId))
        }
        is PostAdvertDraftProceedState.AdvertDraftOwnedByOtherUser -> {
            // Builds the dialog on first use; here the accent button only closes it, with no
            // retry.
            initAdvertDraftRestoreErrorDialog()
            hideProgress()
            advertDraftRestoreErrorDialog?.showError(childFragmentManager, state.errorData)
            advertDraftRestoreErrorDialog?.setAccentButton {
                advertDraftRestoreErrorDialog?.dismissSafely()
            }
        }
        is PostAdvertDraftProceedState.DownloadFail -> {
            // Here the regular button asks the view model to download the draft again.
            initAdvertDraftRestoreErrorDialog()
            hideProgress()
            advertDraftRestoreErrorDialog?.showError(childFragmentManager, state.errorData)
            advertDraftRestoreErrorDialog?.setRegularButton(postCategoryViewModel::onReloadDraftAdvertClicked)
        }
    }

    private fun hideProgress() {
        progressViewContainer.gone()
        progressView.gone()
    }

    private fun showProceedDraftAdvertDialog(advertTitle: String) {
        val proceedAdvertDraftDialog = getProceedAdvertDraftDialog(advertTitle)
        // The first button continues the draft and the second declines it; both actions go to the
        // view model.
        proceedAdvertDraftDialog.setFirstButtonClickAction(postCategoryViewModel::onProceedDraftAdvert)
        proceedAdvertDraftDialog.setSecondButtonClickAction(postCategoryViewModel::onCancelToProceedDraftAdvert)
        proceedAdvertDraftDialog.show(childFragmentManager, null)
        // Tells the view model the dialog is on screen, after show has been called.
        postCategoryViewModel.onProceedDraftAdvertDialogShowed()
    }

    private fun getProceedAdvertDraftDialog(advertTitle: String): PostDraftProceedAdvertDialog {
        // The title is a format string filled in with the advert's title.
        return postDraftProceedAdvertDialogRouter.createFragment(
            title = resourceManager.getString(
                stringRes = R.string.activity_post_draft_proceed_advert_title_ab_test,
                advertTitle
            ),
            firstButtonText = getString(R.string.dialog_button_yes),
            secondButtonText = getString(R.string.dialog_button_no)
        )
    }

    private fun showRestoreDraftDialog() {
        // A new dialog is built for every request and replaces the previous reference.
        restoreDraftDialog = getRestoreDraftDialog()
        restoreDraftDialog?.show(childFragmentManager, null)
    }

    private fun getRestoreDraftDialog(): VerticalButtonsWithViewDialog {
        return restoreDialogRouter.createFragment(
            title = getString(R.string.fragment_post_category_restore_title),
            text = getString(R.string.fragment_post_category_restore_text),
            positiveBtnText = getString(R.string.fragment_post_category_restore_positive),
            negativeBtnText = getString(R.string.fragment_post_category_restore_negative)
        ).apply {
            setPositiveButton {
                requireActivity().supportFragmentManager.backStackEntryCount
                controller.onRestoreLocalDraftClick()
            }
            setNegativeButton(controller::onPostNewAdvertClick)
            setCloseButton(controller::onRestoreCloseClick)
            // With cancelling turned off, back presses and outside taps do not close the dialog,
            // so the user leaves through one of its three buttons.
            isCancelable = false
        }
    }

    /**
     * A grey single-line snack bar with a warning icon and medium duration, showing the message
     * resource carried by the expired state.
     */
    private fun getAdvertDraftExpiredSnackBarData(@StringRes messageResId: Int): SingleLineSnackBarData {
        return SingleLineSnackBarData(
            duration = SnackBarDuration.Medium,
            title = getString(messageResId),
            theme = SnackBarColorTheme.Grey,
            iconRes = kz.albevo.custom_snack_bar.R.drawable.ic_snack_bar_white_warning
        )
    }

    private fun showSingleLineSnackBar(data: SingleLineSnackBarData) {
        // Attached to the activity, not to this fragment's view.
        customSnackBar(requireActivity(), data.duration, data.theme) {
            title { text = data.title }
            icon { res = data.iconRes }
        }.show()
    }

    private companion object {
        /**
         * Request code that onActivityResult matches for the login screen.
         */
        const val RC_AUTH = 1010
        /**
         * Argument key for the post source; PostCategoryRouter writes the same string, and the two
         * must stay equal.
         */
        const val SOURCE_KEY = "source_key"
    }
}
