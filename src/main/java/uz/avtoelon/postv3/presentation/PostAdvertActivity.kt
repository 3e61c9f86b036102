/*
 * Runs a multi-step advert posting flow in which one shared view model decides what happens next,
 * and this activity carries out its decisions. The activity turns the view model's LiveData
 * streams into fragment swaps, launched activities, dialogs, toolbar titles and progress
 * indicators. User input flows back to the same view model through the controller alias: back and
 * close presses, photo picker callbacks, dialog buttons and activity results. Step screens share
 * one container and are pushed onto the back stack under their screen tag, so backward navigation
 * can pop to an existing entry instead of rebuilding it. The send progress and error bottom sheet
 * lives in one nullable field. It is created on the first send state and picked up again after
 * state restore.
 */
package uz.avtoelon.postv3.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialog
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter
import kz.albevo.npsavtoelon.presentation.NpsDialogCloseListener
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.domain.model.PhotoPickerImageSource
import kz.albevo.photopicker.presentation.PhotoPickerListener
import kz.albevo.photopicker.presentation.PhotoPickerV2Fragment
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import kz.albevo.phone_confirmation.presentation.callback.PhoneConfirmationCallback
import kz.albevo.postadvert.presentation.PostContactsFragment
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.locale.presentation.LocalizedActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.motivation.presentation.mapper.MotivationDataMapper
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostSourceMapper
import uz.avtoelon.postv3.presentation.model.NavigationDirection
import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation
import uz.avtoelon.postv3.presentation.model.PostErrorMessageType
import uz.avtoelon.postv3.presentation.model.PostScreenProgressState
import uz.avtoelon.postv3.presentation.model.PostSendAdvertState
import uz.avtoelon.postv3.presentation.screen.PostAdvertScreenRouter
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryFragment
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryRouter
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionFragment
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionRouter
import uz.avtoelon.postv3.presentation.screen.parameter.PostParameterFragment
import uz.avtoelon.postwebview.presentation.PostAdvertWebViewRouter
import uz.avtoelon.promoter.presentation.PromoterChooseActionBeforePostRouter
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.PostSuccessScreenRouter
import uz.avtoelon.ui.vertical_buttons.PostDraftProceedAdvertDialogRouter
import uz.avtoelon.web.WebRouter

/**
 * Implements the photo picker, NPS dialog close and phone confirmation callbacks so that child
 * fragments and dialogs report to this activity, which relays each event to the view model or to a
 * fragment result.
 */
internal class PostAdvertActivity : LocalizedActivity(), PhotoPickerListener, NpsDialogCloseListener, PhoneConfirmationCallback {

    private val postAdvertScreenRouter by inject<PostAdvertScreenRouter>()
    private val postCityOrRegionRouter by inject<PostCityOrRegionRouter>()
    private val postCategoryRouter by inject<PostCategoryRouter>()
    private val advertCreateRouter by inject<AdvertCreateRouter>()
    private val webRouter by inject<WebRouter>()
    /**
     * Constructed directly rather than injected; it is used only to build the save-draft
     * confirmation dialog in showFinishAndSaveDraftDialog.
     */
    private val postDraftProceedAdvertDialogRouter = PostDraftProceedAdvertDialogRouter()
    private val photoPickerRouter by inject<PhotoPickerRouter>()
    private val motivationRouter by inject<MotivationRouter>()
    private val postSuccessScreenRouter by inject<PostSuccessScreenRouter>()
    private val progressWithErrorDialogFactory by inject<PostProgressWithErrorDialogFactory>()
    private val bottomProgressWithErrorsRouter by inject<BottomProgressWithErrorsRouter>()
    private val npsBottomSheetDialogRouter by inject<NpsBottomSheetDialogRouter>()
    private val promoterChooseActionBeforePostRouter by inject<PromoterChooseActionBeforePostRouter>()
    private val postSourceMapper by inject<PostSourceMapper>()
    private val baseNpsEventHandler by inject<NpsEventHandler>()
    /**
     * Built with the intent's source string and advert id from getViewModelParameters. It is first
     * touched in observeViewModel during onCreate, when the intent is already available.
     */
    private val postAdvertSharedViewModel by viewModel<PostAdvertSharedViewModel> { getViewModelParameters() }
    private val postAdvertRepository by inject<PostAdvertRepository>()
    private val mMotivationDataMapper by inject<MotivationDataMapper>()

    /**
     * controller and liveDataProvider are the same view model instance: one name is used for
     * sending events, the other for reading streams.
     */
    private val controller by lazy { postAdvertSharedViewModel }
    private val liveDataProvider by lazy { postAdvertSharedViewModel }

    private lateinit var toolbar: Toolbar
    private lateinit var linearPostProgressIndicator: LinearProgressIndicator
    private lateinit var fullscreenProgress: View

    /**
     * Every step screen and the photo picker go into this one container, and getCurrentFragment
     * reads the topmost fragment from it.
     */
    private val fragmentContainer: Int = R.id.activity_post_advert_content
    /**
     * Stays null until a send state arrives or onRestoreInstanceState finds a sheet restored by
     * the fragment manager; initAdvertSendProgressDialog reuses it so at most one instance is
     * held.
     */
    private var advertSendProgressDialog: BottomProgressWithErrorsDialog? = null
    private val postAdvertWebViewRouter: PostAdvertWebViewRouter by inject()
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started; results go to handlePostAdvertWebViewResult.
     */
    private val postAdvertWebViewLauncher: ActivityResultLauncher<Intent> =
        registerStartActivityForResult(::handlePostAdvertWebViewResult)

    // Life Cycles //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_advert)
        initViews()
        initToolbar()
        observeViewModel()
        // isFirstStart is true only without saved state, letting the view model tell a fresh
        // launch from recreation; views and observers are set up first so the first emissions find
        // initialized views.
        controller.onStart(isFirstStart = savedInstanceState == null)
    }

    override fun onDestroy() {
        // The field is cleared after dismissing so a destroyed activity keeps no sheet whose
        // buttons point at its controller.
        advertSendProgressDialog?.dismissSafely()
        advertSendProgressDialog = null
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After recreation the fragment manager restores the sheet but not its button lambdas, so
        // the existing instance is rebound to the new controller and stored instead of a second
        // sheet being created later.
        if (advertSendProgressDialog == null) {
            BottomProgressWithErrorsDialog.getExistingDialog(supportFragmentManager)?.let { existingDialog ->
                existingDialog.setAccentButton(controller::onSendErrorRetryClick)
                existingDialog.setRegularButton(controller::onSendErrorExitClick)
                advertSendProgressDialog = existingDialog
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_new_post_advert, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Results //

    override fun onBackPressed() {
        // The system back press and the toolbar up arrow both end up in handleBackPressed.
        handleBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> handleBackPressed()
            R.id.activity_post_advert_close -> {
                val currentFragment = getCurrentFragment()
                // The parameter screen gets the first chance to consume the close item; only when
                // it returns false is the view model told, with the current fragment tag.
                if (currentFragment is PostParameterFragment &&
                    currentFragment.onOptionsItemSelected(item)
                ) {
                    return true
                }
                controller.onCloseClick(getCurrentFragmentTag())
            }
        }
        // Also reached after the close item and the home item are handled, so the return value
        // comes from the superclass in those cases.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This check runs for every request code: any result that carries this extra triggers the
        // merge of saved searches.
        if (data?.extras?.getString("sms_confirmation_login_result") != null) {
            postAdvertSharedViewModel.mergeSavedSearchesOnAuth()
        }

        // Old post screen
        if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED) {
            // Any result from the legacy post screen other than a cancel also ends this flow
            // through finishActivity.
            finishActivity()
        }

        // Motivation screen
        if (requestCode == 2) {
            // Result codes 6 or 7 end the whole flow; any other code, including a cancel, lets the
            // view model continue after motivation.
            if (resultCode == 6 ||
                resultCode == 7
            ) finishActivity()
            else controller.onMotivationClosed()
        }

        // Motivation screen after the first stage
        if (requestCode == 3) {
            // Same split as the motivation result above, but the continuation is the one for after
            // the first stage.
            if (resultCode == 6 ||
                resultCode == 7
            ) finishActivity()
            else controller.onMotivationClosedAfterFirstStage()
        }

        // Success screen after the first stage
        if (requestCode == 4) {
            // Only result code 1 continues to the second stage; a back press or any other code
            // finishes this activity with RESULT_OK.
            if (resultCode == 1) controller.onSecondStagePostButtonClicked()
            else finishActivity()
        }

        // The superclass is called last so that fragments which started activities through this
        // one still receive their results.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * After photos are picked the picker is popped and the action bar that showGallery hid is
     * shown again.
     */
    override fun onPhotosSelected(photos: List<String>, imageSource: PhotoPickerImageSource) {
        controller.onPhotosSelected(photos)
        hideGallery()
    }

    override fun onPhotoTaken(photoPath: String) {
        controller.onPhotoTaken(photoPath)
        hideGallery()
    }

    /**
     * The picker stays open on a capture error; only the view model is told.
     */
    override fun onTakenPhotoError(error: Exception) {
        controller.onTakenPhotoError(error)
    }

    override fun onPhotoPickerBackPressed() {
        hideGallery()
    }

    override fun onPhotoSelected() = controller.onPhotoSelected()

    override fun onTakePhotoClicked() = controller.onTakePhotoClicked()

    override fun onPhotoUnselected() = controller.onPhotoUnselected()

    override fun onPhotosDoneClick() = controller.onPhotosDoneClick()

    override fun onPhotoPickerOpened() = controller.onPhotoPickerOpened()

    override fun onGalleryMenuOptionsClicked() = controller.onGalleryMenuOptionsClicked()

    override fun onGalleryMenuClearSelectionClicked() = controller.onGalleryMenuClearSelectionClicked()

    override fun onGalleryMenuOpenWithSelectionClicked() = controller.onGalleryMenuOpenWithSelectionClicked()

    /**
     * PostContactsFragment listens for this result key, and an empty bundle is sent because only
     * the event matters.
     */
    override fun onPhoneConfirmedSuccessfully() =
        supportFragmentManager.setFragmentResult(PostContactsFragment.PHONE_CONFIRMED_RESULT, Bundle())

    /**
     * The tag identifies which NPS dialog closed; it arrives here because openUserFeedbackDialog
     * registers this activity as the close listener.
     */
    override fun onNpsDialogClosed(fragmentTag: String) {
        postAdvertSharedViewModel.onNpsDialogClosed(fragmentTag)
    }

    // Another methods //

    fun showToolbar() = toolbar.show()
    /**
     * Public so code holding this activity can hide or show the toolbar.
     */
    fun hideToolbar() = toolbar.gone()

    // Init //

    private fun initViews() {
        toolbar = findViewById(R.id.activity_post_advert_toolbar)
        linearPostProgressIndicator = findViewById(R.id.activity_post_advert_linear_progress_indicator)
        fullscreenProgress = findViewById(R.id.activity_post_advert_fullscreen_progress)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        // Turns on the up arrow, whose clicks arrive as android.R.id.home in
        // onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun observeViewModel() {
        // Progress and titles are observed as ongoing state through observeNonNull; navigation,
        // send state and close-error events go through observeOnce.
        liveDataProvider.postScreenProgressStateLiveData.observeNonNull(this, ::handlePostScreenProgressState)
        liveDataProvider.postAdvertNavigationLiveData.observeOnce(this, ::handlePostAdvertNavigation)
        liveDataProvider.sendAdvertStateLiveData.observeOnce(this, ::handleSendAdvertState)
        liveDataProvider.toolbarTitleLiveData.observeNonNull(this, ::handleToolbarTitle)
        liveDataProvider.promoterToolbarTitleLiveData.observeNonNull(this, ::handlePromoterToolbarTitle)
        liveDataProvider.closeErrorDialog.observeOnce(this) {
            handleCloseErrorDialog()
        }
    }

    // Handlers //

    internal fun handlePostScreenProgressState(postProgressState: PostScreenProgressState) {
        // Progress sets and shows the bar; NoProgress removes it.
        when (postProgressState) {
            is PostScreenProgressState.Progress -> updatePostProgress(postProgressState)
            is PostScreenProgressState.NoProgress -> hidePostProgress()
        }
    }

    private fun updatePostProgress(postProgressState: PostScreenProgressState.Progress) {
        // max is set before progress because ProgressBar clamps progress to max. For example,
        // moving from max 5 to max 8 with progress 7 would clamp the value to 5 if the order were
        // reversed.
        linearPostProgressIndicator.max = postProgressState.max
        linearPostProgressIndicator.progress = postProgressState.progress
        linearPostProgressIndicator.show()
    }

    private fun hidePostProgress() {
        linearPostProgressIndicator.gone()
    }

    internal fun handlePostAdvertNavigation(navigation: PostAdvertNavigation) {
        // Each navigation type maps to one action: a fragment swap, an activity launch, a dialog
        // or finishing. Finish calls plain finish, so unlike finishActivity it sets no result and
        // does not call onActivityFinish.
        when (navigation) {
            is PostAdvertNavigation.OldPost -> openOldPost(navigation)
            is PostAdvertNavigation.CityOrRegion -> showRegionFragment(navigation)
            is PostAdvertNavigation.Category -> showSectionFragment(navigation)
            is PostAdvertNavigation.Motivation -> openMotivation()
            is PostAdvertNavigation.FirstStagePostMotivation -> openFirstStagePostMotivation()
            is PostAdvertNavigation.PostSuccessScreen -> openPostSuccessScreen(navigation.state)
            is PostAdvertNavigation.FirstStagesPostSuccessScreen -> openFirstStagePostSuccessScreen(navigation.state)
            is PostAdvertNavigation.Rules -> startActivity(
                webRouter.createIntent(
                    this,
                    navigation.url,
                    resources.getString(R.string.activity_post_advert_post_rule_title)
                )
            )
            is PostAdvertNavigation.Screen -> showScreenFragment(navigation)
            is PostAdvertNavigation.Finish -> finish()
            is PostAdvertNavigation.ConfirmFinishAndSaveDraftDialog -> showFinishAndSaveDraftDialog()
            is PostAdvertNavigation.Gallery -> showGallery()
            is PostAdvertNavigation.OpenPostAdvertWebView -> openPostAdvertWebView()
            is PostAdvertNavigation.UserFeedback -> openUserFeedbackDialog(navigation)
            is PostAdvertNavigation.PromoterChooseActionScreen -> openPromoterChooseActionScreen()
        }
    }

    internal fun handleSendAdvertState(sendAdvertState: PostSendAdvertState) {
        // The sheet must exist before any state is handled so the error and slow-send branches
        // have a dialog to act on; creating it does not show it.
        initAdvertSendProgressDialog()
        // Sending shows the fullscreen overlay. SendingTooLong swaps the overlay for the sheet's
        // progress view. Error hides the overlay and may show the error in the sheet.
        when (sendAdvertState) {
            is PostSendAdvertState.Error -> showSendAdvertError(sendAdvertState.messageType)
            is PostSendAdvertState.Sending -> showSendAdvertProgress()
            is PostSendAdvertState.SendingTooLong -> showSendAdvertProgressDialog()
        }
    }

    internal fun handleToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    internal fun handlePromoterToolbarTitle(title: String) {
        // While the category screen is current, promoter titles are dropped so its own title is
        // not overwritten.
        if (getCurrentFragment() is PostCategoryFragment) return
        handleToolbarTitle(title)
    }

    private fun showSendAdvertError(errorMessageType: PostErrorMessageType) {
        fullscreenProgress.gone()
        // Other error message types only hide the overlay here.
        if (errorMessageType is PostErrorMessageType.BottomSheetDialog) showSendAdvertErrorDialog(errorMessageType)
    }

    private fun showSendAdvertErrorDialog(errorMessageType: PostErrorMessageType.BottomSheetDialog) {
        advertSendProgressDialog?.let { advertSendProgressDialog ->
            advertSendProgressDialog.showError(
                supportFragmentManager,
                progressWithErrorDialogFactory.getErrorData(errorMessageType.exception)
            )
            // The buttons are bound each time an error is shown: the accent button retries and the
            // regular button exits.
            advertSendProgressDialog.setAccentButton(controller::onSendErrorRetryClick)
            advertSendProgressDialog.setRegularButton(controller::onSendErrorExitClick)
        }
    }

    private fun showSendAdvertProgress() {
        fullscreenProgress.show()
    }

    private fun showSendAdvertProgressDialog() {
        fullscreenProgress.gone()
        advertSendProgressDialog?.let { advertSendProgressDialog ->
            advertSendProgressDialog.showProgress(
                supportFragmentManager,
                progressWithErrorDialogFactory.getLoadingData()
            )
        }
    }

    private fun initAdvertSendProgressDialog() {
        // Reusing the existing field keeps a single sheet per activity across repeated send
        // states.
        if (advertSendProgressDialog != null) return
        advertSendProgressDialog = bottomProgressWithErrorsRouter.createDialogFragment()
    }

    private fun handleCloseErrorDialog() {
        fullscreenProgress.gone()
        // The field is kept after hiding, so a later send reuses the same sheet.
        advertSendProgressDialog?.hideDialog()
    }

    private fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(fragmentContainer)

    private fun openOldPost(navigation: PostAdvertNavigation.OldPost) {
        // Started with request code 1, whose result finishes this flow unless it is a cancel.
        startActivityForResult(
            advertCreateRouter.intentForCreate(
                this,
                navigation.categoryId,
                navigation.source,
                true
            ),
            1
        )
    }

    private fun showRegionFragment(navigation: PostAdvertNavigation.CityOrRegion) {
        // Forward always creates a new city fragment; Backward pops back to an existing one when
        // its tag is still on the back stack.
        createOrRestoreFragment(
            tag = PostScreen.CityOrRegion.value,
            createFragmentFunc = { postCityOrRegionRouter.createFragment() },
            navigationDirection = navigation.navigationDirection
        )
    }

    private fun showSectionFragment(navigation: PostAdvertNavigation.Category) {
        createOrRestoreFragment(
            tag = PostScreen.Category.value,
            createFragmentFunc = {
                postCategoryRouter.createFragment(
                    source = postSourceMapper.map(getPostAdvertSource().orEmpty())
                )
            },
            navigationDirection = navigation.navigationDirection
        )
    }

    /**
     * Returns -1 when the intent is null or has no advert_id; this value reaches the view model as
     * its advert id parameter.
     */
    private fun getAdvertIdFromIntentOrNoAdvertId(): Long = intent?.getLongExtra("advert_id", -1L) ?: -1L

    private fun openMotivation() {
        // Started with request code 2; onActivityResult either finishes the flow or calls
        // onMotivationClosed.
        val motivationIntent = motivationRouter.createIntent(this, getMotivationData())
        startActivityForResult(
            motivationIntent,
            2
        )
    }

    private fun openFirstStagePostMotivation() {
        // The send overlay and sheet are cleared before the motivation screen opens, so neither
        // remains when the user returns.
        fullscreenProgress.gone()
        advertSendProgressDialog?.dismissSafely()
        val motivationIntent = motivationRouter.createIntent(this, getMotivationData())
        startActivityForResult(
            motivationIntent,
            3
        )
    }

    private fun getMotivationData(): MotivationData {
        // requireNotNull throws IllegalArgumentException with this message when the repository
        // holds no created advert, so this path needs an advert that was already created.
        return mMotivationDataMapper.map(
            advert = requireNotNull(postAdvertRepository.readPostAdvertData().createdAdvert) {
                "Advertisement for MotivationDataMapper cannot be null"
            },
            motivationSource = getMotivationSource(),
            createdAdvertScreenSource = getPostAdvertSource()
        )
    }

    private fun getMotivationSource(): MotivationSource {
        val postAdvertData = postAdvertRepository.readPostAdvertData()

        // The order of checks decides the result: draft wins over rejected, and rejected wins over
        // edit. For example, data with isRejected and isEdit both true yields EditRejectedAdvert.
        return when {
            postAdvertData.isFromDraft -> MotivationSource.EditDraftAdvert
            postAdvertData.isRejected -> MotivationSource.EditRejectedAdvert
            postAdvertData.isEdit -> MotivationSource.EditAdvert
            else -> MotivationSource.NewAdvert
        }
    }

    private fun openPostSuccessScreen(state: SuccessScreenState) {
        // The success screen replaces this activity; finish is called directly, so no result is
        // set.
        startActivity(postSuccessScreenRouter.createIntent(this, state, getPostAdvertSource()))
        finish()
    }

    private fun openFirstStagePostSuccessScreen(state: SuccessScreenState) {
        // Unlike the final success screen, this one is started for a result with code 4, and this
        // activity stays alive to run the second stage.
        advertSendProgressDialog?.dismissSafely()
        startActivityForResult(
            postSuccessScreenRouter.createIntent(this, state, getPostAdvertSource()),
            4
        )
    }

    private fun showScreenFragment(navigation: PostAdvertNavigation.Screen) {
        // The tag comes from the screen name, so each screen kind uses one back-stack name that a
        // Backward navigation can find.
        createOrRestoreFragment(
            tag = navigation.screen.name.value,
            createFragmentFunc = { createScreenFragment(navigation) },
            navigationDirection = navigation.navigationDirection
        )
    }

    /**
     * Forward always builds a new fragment and pushes it. Backward pops to an existing fragment
     * with that tag, or builds one if none exists. Any other direction does nothing. For example,
     * with stack City, Category, Photos, going Backward to City pops Category and Photos and keeps
     * City.
     */
    private fun createOrRestoreFragment(
        tag: String,
        createFragmentFunc: () -> Fragment,
        navigationDirection: NavigationDirection
    ) {
        when (navigationDirection) {
            NavigationDirection.Forward -> {
                val fragment = createFragmentFunc()
                replaceFragment(fragment, tag)
            }

            NavigationDirection.Backward -> {
                val existingFragment = supportFragmentManager.findFragmentByTag(tag)

                if (existingFragment == null) {
                    val fragment = createFragmentFunc()
                    replaceFragment(fragment, tag)
                } else {
                    // Flag 0, rather than POP_BACK_STACK_INCLUSIVE, pops only the entries above
                    // the most recent entry with this name and keeps the entry itself.
                    supportFragmentManager.popBackStack(tag, 0)
                }
            }
            else -> Unit
        }
    }

    /**
     * The screen and its progress value are handed to the router, which builds the fragment.
     */
    private fun createScreenFragment(navigation: PostAdvertNavigation.Screen): Fragment =
        postAdvertScreenRouter.createFragment(navigation.screen, navigation.progress)

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // The back-stack entry gets the same name as the fragment tag, which is what
        // popBackStack(tag, 0) relies on. commit, unlike commitAllowingStateLoss, throws if called
        // after state has been saved.
        supportFragmentManager.beginTransaction().run {
            replace(fragmentContainer, fragment, tag)
            addToBackStack(tag)
            commit()
        }
    }

    private fun showFinishAndSaveDraftDialog() {
        // Builds a two-button dialog with the localized title and no/yes labels.
        val proceedAdvertDialog = postDraftProceedAdvertDialogRouter.createFragment(
            getString(R.string.activity_post_advert_close_confirm_title_ab_test),
            getString(R.string.dialog_button_no),
            getString(R.string.dialog_button_yes)
        )

        // The second (yes) button first reports the choice and then asks the view model to save
        // and finish. Both buttons read the current fragment tag at click time.
        proceedAdvertDialog.setSecondButtonClickAction {
            postAdvertSharedViewModel.onFinishAndSaveDraftDialogButtonClicked(true, getCurrentFragmentTag())
            controller.onPostSaveAndFinishConfirmed(getCurrentFragmentTag())
        }

        // The first (no) button only reports the choice; nothing else happens here.
        proceedAdvertDialog.setFirstButtonClickAction {
            postAdvertSharedViewModel.onFinishAndSaveDraftDialogButtonClicked(false, getCurrentFragmentTag())
        }

        proceedAdvertDialog.show(
            supportFragmentManager,
            null
        )
    }

    private fun showGallery() {
        // The picker shows a count of selected photos on its button.
        val config = PhotoPickerConfig(
            buttonText = getString(R.string.fragment_post_attach_photo_picker_button),
            shouldShowSelectedCountOnButton = true
        )
        val fragment = photoPickerRouter.createV2Fragment(config)

        // add rather than replace keeps the current step fragment underneath, and the picker
        // becomes the container's top fragment that getCurrentFragment sees.
        // commitAllowingStateLoss lets this run even after state has been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_post_advert_content, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        // The action bar is hidden while the picker is shown, and hideGallery restores it.
        supportActionBar?.hide()
    }

    private fun hideGallery() {
        // Pops the topmost back-stack entry, which is the picker's unnamed entry when the picker
        // was pushed last.
        supportFragmentManager.popBackStack()
        supportActionBar?.show()
    }

    private fun handleBackPressed() {
        // Each fragment type may consume back itself; unconsumed back goes to the view model with
        // a tag. The category screen is never asked first, and the picker reports an empty tag.
        // Any fragment that is not a PostAdvertScreenFragment, or an empty container, reports an
        // empty tag even if the fragment has a tag.
        when (val currentFragment = getCurrentFragment()) {
            is PostCityOrRegionFragment -> if (!currentFragment.onBackPressed()) controller.onBackPressed(getCurrentFragmentTag())
            is PostCategoryFragment -> controller.onBackPressed(getCurrentFragmentTag())
            is PhotoPickerV2Fragment -> if (!currentFragment.onBackPressed()) controller.onBackPressed("")
            else -> {
                val screenFragment = currentFragment as? PostAdvertScreenFragment
                if (screenFragment?.onBackPressed() != true) {
                    controller.onBackPressed(screenFragment?.tag.orEmpty())
                }
            }
        }
    }

    private fun openPostAdvertWebView() {
        // Launched through the registered launcher, so the result returns to
        // handlePostAdvertWebViewResult rather than onActivityResult.
        postAdvertWebViewLauncher.launch(postAdvertWebViewRouter.createIntent(this))
    }

    private fun openUserFeedbackDialog(data: PostAdvertNavigation.UserFeedback) {
        // The listener bundles the NPS source, the category id and the injected event handler.
        val listener = getPostAdvertFeedbackNpsListenerController(data.npsSource, data.categoryId)

        val npsBottomDialog = npsBottomSheetDialogRouter.createDialogFragment(
            dialogPageName = data.postAdvertScreen,
            categoryLabel = data.categoryId,
            independentEvent = data.independentEvent
        )

        // The same independent event goes both to the factory and, as a one-item list, to
        // setNpsEvents.
        npsBottomDialog.setNpsEvents(npsEvents = listOf(data.independentEvent))
        npsBottomDialog.setNpsViewListener(listener)
        // Registers this activity so that onNpsDialogClosed forwards the close to the view model.
        npsBottomDialog.setOnNpsDialogCloseListener(this)
        npsBottomDialog.show(supportFragmentManager, /*tag*/null)
    }

    private fun openPromoterChooseActionScreen() {
        val fragment = promoterChooseActionBeforePostRouter.createFragment()
        // Tagged with the class's simple name, so the promoter screen joins the back stack like
        // the step screens but under a name outside the PostScreen tags.
        replaceFragment(fragment, fragment::class.java.simpleName)
    }

    private fun getPostAdvertFeedbackNpsListenerController(
        npsSource: NpsSource,
        categoryId: String? = null
    ): NpsViewPresenter = PostAdvertFeedbackNpsViewPresenter(npsSource, categoryId, baseNpsEventHandler)

    fun handlePostAdvertWebViewResult(activityResult: ActivityResult) {
        // Result 9 with a parcelable screen shows that screen, and a missing extra returns without
        // doing anything. Result 10 tells the view model the post was closed. Other codes are
        // ignored.
        when (activityResult.resultCode) {
            // Web view asks to open a native post screen
            9 -> {
                val screen: PostAdvertNavigation.Screen = activityResult.data
                    ?.getParcelableExtra("openPostNativeScreen")
                    ?: return
                showScreenFragment(screen)
            }
            // Web view was closed
            10 -> postAdvertSharedViewModel.onPostClose()
        }
    }

    private fun finishActivity() {
        // The view model is notified first, then RESULT_OK is set before finish so the caller
        // receives it.
        controller.onActivityFinish()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun getPostAdvertSource(): String? = intent.getStringExtra("source_key")
    /**
     * Returns an empty string when the container is empty or its fragment has no tag.
     */
    private fun getCurrentFragmentTag(): String = getCurrentFragment()?.tag.orEmpty()
    /**
     * Passes the source first and the advert id second, both read from the launching intent.
     */
    private fun getViewModelParameters() = parametersOf(getPostAdvertSource(), getAdvertIdFromIntentOrNoAdvertId())
}
