/*
 * Hosts the multi-step advert posting flow and renders whatever the shared view model asks for.
 * The view model drives everything through LiveData: a step progress bar, navigation commands, the
 * send state and a request to close the error dialog. Each screen is a fragment swapped into one
 * container, and the screen tag doubles as the back-stack name so earlier screens can be returned
 * to. While an advert is sent, a fullscreen overlay is shown first and a bottom progress/error
 * dialog later. Back presses and toolbar clicks go to the current fragment first and are then
 * reported to the controller.
 */
package uz.torvilio.postv3.presentation

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialog
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter
import kz.albevo.kolesadesign.dialog.vertical_buttons.VerticalButtonsDialogRouter
import kz.albevo.kolesadesign.progress.SegmentedProgressBar
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.presentation.PhotoPickerFragment
import kz.albevo.photopicker.presentation.PhotoPickerListener
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.locale.presentation.LocalizedActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.torvilio.R
import uz.torvilio.aps.apsservicepack.CommentPostApsPackageAppliedRouter
import uz.torvilio.motivation.presentation.router.MotivationRouter
import uz.torvilio.post.create.AdvertCreateRouter
import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.presentation.model.NavigationDirection
import uz.torvilio.postv3.presentation.model.PostAdvertNavigation
import uz.torvilio.postv3.presentation.model.PostErrorMessageType
import uz.torvilio.postv3.presentation.model.PostScreenProgressState
import uz.torvilio.postv3.presentation.model.PostSendAdvertState
import uz.torvilio.postv3.presentation.screen.PostAdvertScreenRouter
import uz.torvilio.postv3.presentation.screen.category.PostCategoryFragment
import uz.torvilio.postv3.presentation.screen.category.PostCategoryRouter
import uz.torvilio.postv3.presentation.screen.city.PostCityOrRegionFragment
import uz.torvilio.postv3.presentation.screen.city.PostCityOrRegionRouter
import uz.torvilio.success.presentation.PostApsPackageAppliedRouter
import uz.torvilio.web.WebRouter

/**
 * Обёртка над фрагментами для создания объявления
 */
class PostAdvertActivity : LocalizedActivity(), PhotoPickerListener {

    /**
     * Overlay shown while an advert is being sent. It is hidden on error, when the bottom dialog
     * takes over, and when the error dialog is closed.
     */
    private lateinit var fullscreenProgress: View
    private lateinit var postProgressBar: SegmentedProgressBar

    /**
     * Routers are resolved through Koin on first use, not at construction.
     */
    private val postAdvertScreenRouter: PostAdvertScreenRouter by inject()
    private val postCityOrRegionRouter: PostCityOrRegionRouter by inject()
    private val postCategoryRouter: PostCategoryRouter by inject()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val webRouter: WebRouter by inject()
    /**
     * Created directly instead of injected, so it is ready as soon as the activity is constructed.
     */
    private val verticalButtonsDialogRouter = VerticalButtonsDialogRouter()
    private val photoPickerRouter: PhotoPickerRouter by inject()
    private val motivationRouter: MotivationRouter by inject()
    private val postApsPackageAppliedRouter: PostApsPackageAppliedRouter by inject()
    private val commentPostApsPackageAppliedRouter: CommentPostApsPackageAppliedRouter by inject()
    private val progressWithErrorDialogFactory: PostProgressWithErrorDialogFactory by inject()
    private val bottomProgressWithErrorsRouter: BottomProgressWithErrorsRouter by inject()

    /**
     * The view model is built with the "source" string extra as its parameter, which is null when
     * the launching intent lacks it.
     */
    private val postAdvertSharedViewModel: PostAdvertSharedViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_KEY_SOURCE)) }
    /**
     * The controller and the LiveData provider are two views of the same view model instance. One
     * interface is used for commands and the other for observing.
     */
    private val controller: PostAdvertContract.Controller by lazy { postAdvertSharedViewModel }
    private val liveDataProvider: PostAdvertContract.LiveDataProvider by lazy { postAdvertSharedViewModel }

    /**
     * A single container holds every screen fragment and also the gallery fragment that is added
     * on top of them.
     */
    private val fragmentContainer: Int = R.id.activity_post_advert_content

    /**
     * Created on the first send state and reused afterwards. After recreation it is looked up
     * again in onRestoreInstanceState.
     */
    private var advertSendProgressDialog: BottomProgressWithErrorsDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_advert)
        initViews()
        observeViewModel()
        // Observers are registered before onStart is called. The flag is true only on a fresh
        // launch and false when the activity is rebuilt from saved state.
        controller.onStart(savedInstanceState == null)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After recreation this field starts as null, but the dialog fragment may survive in the
        // fragment manager. Its button callbacks are not part of saved state, so they are bound
        // again to the new controller reference.
        if (advertSendProgressDialog == null) {
            advertSendProgressDialog = BottomProgressWithErrorsDialog.getExistingDialog(supportFragmentManager)?.apply {
                setAccentButton(controller::onSendErrorRetryClick)
                setRegularButton(controller::onSendErrorExitClick)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_new_post_advert, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // The system back press never reaches super. Leaving the activity happens only through the
        // fragment's or the controller's decision.
        handleBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> handleBackPressed()
            // The close item passes the tag of the current fragment, or an empty string when there
            // is none or it has no tag.
            R.id.activity_post_advert_close -> controller.onCloseClick(getCurrentFragmentTag())
        }
        // Both handled items still fall through, so the result of super is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result except RESULT_CANCELED from the old posting flow ends this flow too and
        // reports RESULT_OK. A cancel leaves the user on the current screen.
        if (requestCode == REQUEST_CODE_POST_OLD && resultCode != Activity.RESULT_CANCELED) {
            controller.onActivityFinish()
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Photos are handed to the controller before the gallery's back-stack entry is popped.
     */
    override fun onPhotosSelected(photos: List<String>) {
        controller.onPhotosSelected(photos)
        hideGallery()
    }

    override fun onPhotoPickerBackPressed() {
        hideGallery()
    }

    private fun initViews() {
        setSupportActionBar(findViewById(R.id.activity_post_advert_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        postProgressBar = findViewById(R.id.activity_post_advert_progress)
        fullscreenProgress = findViewById(R.id.activity_post_advert_fullscreen_progress)
    }

    private fun observeViewModel() {
        // Progress is the only stream observed with plain observe. The other three use the
        // observeOnce extension.
        liveDataProvider.postScreenProgressStateLiveData
            .observe(this, ::handlePostScreenProgressState)
        liveDataProvider.postAdvertNavigationLiveData
            .observeOnce(this, ::handlePostAdvertNavigation)
        liveDataProvider.sendAdvertStateLiveData
            .observeOnce(this, ::handleSendAdvertState)
        liveDataProvider.closeErrorDialog
            .observeOnce(this) { handleCloseErrorDialog() }
    }

    private fun handlePostScreenProgressState(postProgressState: PostScreenProgressState) {
        when (postProgressState) {
            is PostScreenProgressState.NoProgress -> postProgressBar.hide()
            is PostScreenProgressState.Progress -> {
                // Both values come straight from the state. For example, Progress with max 5 and
                // progress 3 sets max to 5 and progress to 3, then makes the bar visible.
                postProgressBar.max = postProgressState.max
                postProgressBar.progress = postProgressState.progress
                postProgressBar.show()
            }
        }
    }

    /**
     * Maps each navigation command to a fragment change, a new activity, a dialog or finishing.
     * OldPost, Motivation, both success messages and Finish lead to this activity finishing; for
     * OldPost that happens only after its result arrives.
     */
    private fun handlePostAdvertNavigation(navigation: PostAdvertNavigation) {
        when (navigation) {
            is PostAdvertNavigation.OldPost -> openOldPost(navigation)
            is PostAdvertNavigation.CityOrRegion -> showRegionFragment(navigation)
            is PostAdvertNavigation.Category -> showSectionFragment(navigation)
            is PostAdvertNavigation.Motivation -> openMotivation(navigation)
            is PostAdvertNavigation.PostSuccessMessage -> openPostSuccessMessage(navigation)
            is PostAdvertNavigation.PropagandaPostSuccessMessage -> openPropagandaPostSuccessMessage(navigation)
            is PostAdvertNavigation.Rules -> startActivity(webRouter.createIntent(this, navigation.url, resources.getString(R.string.activity_post_advert_post_rule_title)))
            is PostAdvertNavigation.Screen -> showScreenFragment(navigation)
            is PostAdvertNavigation.Finish -> finish()
            is PostAdvertNavigation.ConfirmFinishDialog -> showConfirmFinishDialog()
            is PostAdvertNavigation.ConfirmSaveAndFinishDialog -> showConfirmSaveAndFinishDialog()
            is PostAdvertNavigation.Gallery -> showGallery()
        }
    }

    private fun handleSendAdvertState(sendAdvertState: PostSendAdvertState) {
        // The dialog is created before the state is handled, so the error and too-long branches
        // always have a dialog to show. Sending uses only the overlay.
        initAdvertSendProgressDialog()
        when (sendAdvertState) {
            is PostSendAdvertState.Error -> showSendAdvertError(sendAdvertState.messageType)
            is PostSendAdvertState.Sending -> showSendAdvertProgress()
            is PostSendAdvertState.SendingTooLong -> showSendAdvertProgressDialog()
        }
    }

    private fun showSendAdvertError(errorMessageType: PostErrorMessageType) {
        fullscreenProgress.gone()
        // Error types other than BottomSheetDialog only hide the overlay and show nothing here.
        if (errorMessageType is PostErrorMessageType.BottomSheetDialog) {
            showSendAdvertErrorDialog(errorMessageType)
        }
    }

    private fun showSendAdvertErrorDialog(errorMessageType: PostErrorMessageType.BottomSheetDialog) {
        advertSendProgressDialog?.run {
            showError(supportFragmentManager, progressWithErrorDialogFactory.getErrorData(errorMessageType.exception))
            // Buttons are bound every time an error is shown, so retry and exit always reach the
            // current controller.
            setAccentButton(controller::onSendErrorRetryClick)
            setRegularButton(controller::onSendErrorExitClick)
        }
    }

    private fun showSendAdvertProgress() {
        fullscreenProgress.show()
    }

    private fun showSendAdvertProgressDialog() {
        // When sending takes too long, the fullscreen overlay is swapped for the bottom dialog in
        // its progress mode.
        fullscreenProgress.gone()
        advertSendProgressDialog?.showProgress(supportFragmentManager, progressWithErrorDialogFactory.getLoadingData())
    }

    private fun initAdvertSendProgressDialog() {
        // Keeps a single dialog per activity instance, and repeated send states reuse it.
        if (advertSendProgressDialog != null) return
        advertSendProgressDialog = bottomProgressWithErrorsRouter.createDialogFragment()
    }

    private fun handleCloseErrorDialog() {
        fullscreenProgress.gone()
        // The dialog is hidden but still referenced, so a later error or long send reuses it.
        advertSendProgressDialog?.hideDialog()
    }

    private fun isActive(dialog: DialogInterface) = dialog is Dialog && dialog.isShowing

    /**
     * Returns the fragment shown in the container, which is the gallery while it is open, or null
     * before the first screen.
     */
    private fun getCurrentFragment() = supportFragmentManager.findFragmentById(fragmentContainer)

    private fun openOldPost(navigation: PostAdvertNavigation.OldPost) {
        // The result is handled in onActivityResult under REQUEST_CODE_POST_OLD.
        startActivityForResult(advertCreateRouter.intentForCreate(this, navigation.categoryId, navigation.source, false, true), REQUEST_CODE_POST_OLD)
    }

    private fun showRegionFragment(navigation: PostAdvertNavigation.CityOrRegion) {
        // City/region and category use fixed tags from PostScreen, so going backward can find them
        // again.
        createOrRestoreFragment(
            PostScreen.CityOrRegion.value,
            postCityOrRegionRouter::createFragment,
            navigation.navigationDirection
        )
    }

    private fun showSectionFragment(navigation: PostAdvertNavigation.Category) {
        createOrRestoreFragment(
            PostScreen.Category.value,
            postCategoryRouter::createFragment,
            navigation.navigationDirection
        )
    }

    private fun openMotivation(navigation: PostAdvertNavigation.Motivation) {
        val intent = motivationRouter.createMotivationIntent(this)
        startActivity(intent)
        // RESULT_OK is set before finishing so the caller sees a completed post.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun openPostSuccessMessage(navigation: PostAdvertNavigation.PostSuccessMessage) {
        val intent = postApsPackageAppliedRouter.createIntent(context = this, urlApsImage = null, paymentUrl = null)
        startActivity(intent)
        // Unlike openMotivation, no result is set before finishing.
        finish()
    }

    private fun openPropagandaPostSuccessMessage(navigation: PostAdvertNavigation.PropagandaPostSuccessMessage) {
        val intent = commentPostApsPackageAppliedRouter.createIntent(context = this, postId = navigation.advertId, paymentUrl = null)
        startActivity(intent)
        finish()
    }

    private fun showScreenFragment(navigation: PostAdvertNavigation.Screen) {
        // The tag comes from the screen's name. The factory is wrapped in a lambda so a fragment
        // is built only when createOrRestoreFragment needs a new one.
        createOrRestoreFragment(navigation.screen.name.value, { createScreenFragment(navigation) }, navigation.navigationDirection)
    }

    /**
     * Forward always builds a new fragment and pushes it. Backward reuses an existing one:
     * popBackStack(tag, 0) removes the entries above the newest entry with that name and leaves it
     * on top. For example, with stack A, B, C, going backward to A pops C and B, while going
     * backward to a missing D builds and pushes a new D.
     */
    private fun createOrRestoreFragment(screenTag: String, createFragmentFunc: () -> Fragment, navigationDirection: NavigationDirection) {
        when (navigationDirection) {
            NavigationDirection.Forward -> replaceFragment(createFragmentFunc(), screenTag)
            NavigationDirection.Backward -> {
                if (supportFragmentManager.findFragmentByTag(screenTag) == null) {
                    replaceFragment(createFragmentFunc(), screenTag)
                } else {
                    supportFragmentManager.popBackStack(screenTag, 0)
                }
            }
        }
    }

    private fun createScreenFragment(navigation: PostAdvertNavigation.Screen): Fragment =
        postAdvertScreenRouter.createFragment(navigation.screen, navigation.progress)

    private fun replaceFragment(fragment: Fragment, screenTag: String) {
        with(supportFragmentManager.beginTransaction()) {
            // The same tag names both the fragment and its back-stack entry. findFragmentByTag and
            // popBackStack(screenTag, 0) rely on that pairing.
            replace(fragmentContainer, fragment, screenTag)
            addToBackStack(screenTag)
            // A plain commit is used here, while the gallery uses commitAllowingStateLoss.
            commit()
        }
    }

    private fun showConfirmFinishDialog() {
        val title = getString(R.string.activity_post_advert_close_confirm_title)
        val text = getString(R.string.activity_post_advert_close_confirm_text)
        val positiveButton = getString(R.string.activity_post_advert_close_confirm_positive)
        val negativeButton = getString(R.string.activity_post_advert_close_confirm_negative)
        // Only the negative button is wired to the controller. The positive button gets no
        // callback here, and the dialog is shown without a tag.
        verticalButtonsDialogRouter.createFragment(title, text, positiveButton, negativeButton)
            .apply { setNegativeButton { controller.onPostFinishConfirmed() } }
            .show(supportFragmentManager, null)
    }

    private fun showConfirmSaveAndFinishDialog() {
        val title = getString(R.string.activity_post_advert_save_and_close_confirm_title)
        val text = getString(R.string.activity_post_advert_save_and_close_confirm_text_auth)
        val positiveButton = getString(R.string.activity_post_advert_close_confirm_positive)
        val negativeButton = getString(R.string.activity_post_advert_save_and_close_confirm_negative_auth)
        // Same dialog shape as the finish confirmation, but with the save-and-close texts and a
        // callback that saves before finishing.
        verticalButtonsDialogRouter.createFragment(title, text, positiveButton, negativeButton)
            .apply { setNegativeButton { controller.onPostSaveAndFinishConfirmed() } }
            .show(supportFragmentManager, null)
    }

    private fun showGallery() {
        val config = PhotoPickerConfig(
            getString(R.string.fragment_post_attach_photo_picker_button),
            isMultipleChoice = true)
        val galleryFragment = photoPickerRouter.createFragment(config)
        // The gallery is added over the current screen rather than replacing it, and gets an
        // unnamed back-stack entry. hideGallery's single popBackStack then removes only it,
        // leaving the screen underneath in place.
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_post_advert_content, galleryFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        // The toolbar is hidden while the gallery is open, and hideGallery shows it again.
        supportActionBar?.hide()
    }

    private fun hideGallery() {
        // Pops whatever entry is on top, which is expected to be the gallery added by showGallery.
        supportFragmentManager.popBackStack()
        supportActionBar?.show()
    }

    /**
     * Branches are tried in order and the first match wins. City and screen fragments, and the
     * gallery, may consume the press themselves; a category fragment always goes to the controller
     * with its tag. A city fragment or gallery that declines falls to the else branch and reports
     * an empty tag, because only a PostAdvertScreenFragment's tag is passed there.
     */
    private fun handleBackPressed() {
        val currentFragment = getCurrentFragment()
        when {
            currentFragment is PostCityOrRegionFragment && currentFragment.onBackPressed() -> return
            currentFragment is PostCategoryFragment -> controller.onBackPressed(getCurrentFragmentTag())
            currentFragment is PhotoPickerFragment && currentFragment.onBackPressed() -> return
            currentFragment is PostAdvertScreenFragment && currentFragment.onBackPressed() -> return
            else -> controller.onBackPressed((currentFragment as? PostAdvertScreenFragment)?.tag ?: "")
        }
    }

    /**
     * Returns an empty string when the container is empty or the fragment has no tag.
     */
    private fun getCurrentFragmentTag() = getCurrentFragment()?.tag ?: ""

    companion object {
        /**
         * Intent extra read once to build the view model's parameter.
         */
        private const val EXTRA_KEY_SOURCE = "source_key"
        /**
         * Identifies the old posting flow's result in onActivityResult.
         */
        private const val REQUEST_CODE_POST_OLD = 1
    }
}
