/*
 * Shows the user's confirmed phone numbers and runs the removal-confirmation flow, with one view
 * model acting as both the LiveData source and the controller. onCreate wires the toolbar and
 * list, subscribes to the LiveData, then calls controller.onStart(). A ShowDialog state opens the
 * confirm dialog. Its button clicks come back through ConfirmWithLoaderListener and go to the
 * controller. Later removal states then drive the dialog's spinner and its dismissal. The dialog
 * reference lives in a nullable field that is looked up by tag again after recreation.
 */
package kz.albevo.phone_confirmation.presentation

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.dialog.confirm.ConfirmWithLoaderDialog
import kz.albevo.kolesadesign.dialog.confirm.ConfirmWithLoaderListener
import kz.albevo.kolesadesign.dialog.confirm.ConfirmWithLoaderRouter
import kz.albevo.kolesadesign.dialog.confirm.model.ConfirmDialogButton
import kz.albevo.kolesadesign.dialog.confirm.model.ConfirmDialogData
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.input_phone.presentation.InputPhoneBottomSheetRouter
import kz.albevo.phone_confirmation.presentation.adapter.ConfirmedPhonesAdapter
import kz.albevo.phone_confirmation.presentation.adapter.ConfirmedPhonesItemDecoration
import kz.albevo.phone_confirmation.presentation.callback.PhoneConfirmationCallback
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.phone_confirmation.presentation.model.RemoveNumberConfirmationState
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.locale.presentation.LocalizedActivity

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class ConfirmedPhonesActivity : LocalizedActivity(), ConfirmWithLoaderListener, PhoneConfirmationCallback {

    /**
     * One view model instance is exposed through the two contract interfaces below, so views read
     * state from and send events to the same object.
     */
    private val viewModel: ConfirmedPhonesViewModel by stateViewModel()
    private val liveDataProvider: ConfirmedPhonesContract.LiveDataProvider by lazy { viewModel }
    private val controller: ConfirmedPhonesContract.Controller by lazy { viewModel }

    /**
     * The controller is passed in so actions on list items reach the view model; the adapter is
     * first created in initViews.
     */
    private val confirmedPhonesAdapter: ConfirmedPhonesAdapter by lazy {
        ConfirmedPhonesAdapter(controller)
    }

    /**
     * Set in initViews. observeViewModel binds progressBar::setVisible, and a bound reference
     * reads the receiver at once, so initViews must run first or the property access throws.
     */
    private lateinit var progressBar: ProgressBar

    private val confirmNumberRemovalRouter: ConfirmWithLoaderRouter by inject()
    private val inputPhoneBottomSheetRouter: InputPhoneBottomSheetRouter by inject()
    /**
     * Null until a dialog is shown or restored; every use goes through ?., so dialog states that
     * arrive with no dialog do nothing.
     */
    private var confirmNumberRemovalDialog: ConfirmWithLoaderDialog? = null

    companion object {
        /**
         * Used both to show the dialog and to find it again after the activity is recreated.
         */
        private const val CONFIRM_NUMBER_REMOVAL_FRAGMENT_TAG = "confirm_number_removal_fragment_tag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmed_phones)

        initToolbar()
        initViews()
        observeViewModel()

        // Runs on every onCreate, including after recreation, once all observers are attached.
        controller.onStart()

        // Restore the reference to a removal dialog that survived recreation
        confirmNumberRemovalDialog =
            supportFragmentManager.findFragmentByTag(CONFIRM_NUMBER_REMOVAL_FRAGMENT_TAG) as ConfirmWithLoaderDialog?
    }

    /**
     * Buttons of the removal dialog arrive here as listener callbacks and pass to the controller
     * unchanged.
     */
    override fun onPositiveClick() { controller.onRemovePhoneNumberConfirmed() }

    override fun onNegativeClick() { controller.onRemovePhoneNumberDenied() }

    /**
     * Success from the phone confirmation flow is likewise forwarded to the controller.
     */
    override fun onPhoneConfirmedSuccessfully() { controller.onPhoneConfirmedSuccessfully() }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.activity_confirmed_phones_toolbar)
        setSupportActionBar(toolbar)
        // The navigation icon closes the activity directly.
        toolbar.setNavigationOnClickListener { finish() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initViews() {
        progressBar = findViewById(R.id.activity_confirmed_phones_progress)

        findViewById<RecyclerView>(R.id.activity_confirmed_phones_recycler_view).apply {
            adapter = confirmedPhonesAdapter
            addItemDecoration(ConfirmedPhonesItemDecoration(context))
        }
    }

    /**
     * List and progress use plain observe, so LiveData re-delivers their current values to this
     * new observer, for example after rotation; toasts, removal states and input-dialog requests
     * use observeOnce instead.
     */
    private fun observeViewModel() {
        liveDataProvider.confirmedPhonesLiveData.observe(this, confirmedPhonesAdapter::submitList)
        liveDataProvider.progressVisibilityLiveData.observe(this, progressBar::setVisible)
        liveDataProvider.toastMessageLiveData.observeOnce(this, ::showToast)
        liveDataProvider.confirmRemoveNumberLiveData.observeOnce(this, ::handleRemoveNumberConfirmationState)
        liveDataProvider.openInputPhoneDialogLiveData.observeOnce(this, ::showInputPhoneDialog)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Error stops the spinner but leaves the dialog open and shows the message, e.g. Error("x")
     * gives a toast "x". Success dismisses the dialog and shows the fixed success text; both
     * toasts appear even when no dialog reference exists.
     */
    private fun handleRemoveNumberConfirmationState(state: RemoveNumberConfirmationState) {
        when (state) {
            is RemoveNumberConfirmationState.ShowDialog -> showRemoveNumberConfirmationDialog(state.title)
            is RemoveNumberConfirmationState.Dismiss -> confirmNumberRemovalDialog?.dismiss()
            is RemoveNumberConfirmationState.Loading -> confirmNumberRemovalDialog?.startProgress()
            is RemoveNumberConfirmationState.Error -> {
                confirmNumberRemovalDialog?.stopProgress()
                showToast(state.error)
            }
            is RemoveNumberConfirmationState.Success -> {
                confirmNumberRemovalDialog?.dismiss()
                showToast(getString(R.string.activity_phone_delete_success))
            }
        }
    }

    /**
     * The body text is empty, so only the title and the two buttons carry content; the bottom
     * margin is the padding_8x dimension in pixels.
     */
    private fun showRemoveNumberConfirmationDialog(dialogTitle: String) {
        val dialogData = ConfirmDialogData(
            title = dialogTitle,
            text = "",
            positiveButton = ConfirmDialogButton(
                titleRes = getString(R.string.activity_confirmed_phones_remove_number_dialog_ok_button_title),
                titleColorRes = R.color.blue_primary
            ),
            negativeButton = ConfirmDialogButton(
                titleRes = getString(R.string.cancel),
                titleColorRes = R.color.text_primary
            ),
            margin = Padding(bottom = resources.getDimensionPixelOffset(R.dimen.padding_8x))
        )

        val dialog = confirmNumberRemovalRouter.createConfirmWithLoaderDialog(dialogData)
        dialog.show(supportFragmentManager, CONFIRM_NUMBER_REMOVAL_FRAGMENT_TAG)
        // The field is stored after show so that later states act on this instance; a second
        // ShowDialog replaces the reference.
        confirmNumberRemovalDialog = dialog
    }

    private fun showInputPhoneDialog(phoneConfirmationType: PhoneConfirmationType) {
        // Shown with no tag and no kept reference, unlike the removal dialog, so the activity
        // never looks it up again.
        inputPhoneBottomSheetRouter.createInputPhoneDialogFragment(phoneConfirmationType)
            .show(supportFragmentManager, null)
    }
}
