/*
 * Bottom-sheet dialog that shows the progress of a single advert action request as one of three
 * stacked screens: loading, failed with retry, or success. The action data and message id come
 * from the fragment arguments. The success screen is picked by the type of the action data, and
 * the view model is started with both values. The view model's request-result LiveData decides
 * which screen is visible, and retry clicks from the failed screen go back to the view model with
 * the connection flag.
 */
package uz.torvilio.message.prolong.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import kz.albevo.archextension.extensions.observe
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.MessageComponentModelActionData
import uz.torvilio.R
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show
import uz.torvilio.message.prolong.presentation.model.MessageMoveAdvertResult
import uz.torvilio.message.prolong.presentation.model.MessageMoveAdvertResult.RequestStatus
import uz.torvilio.message.prolong.presentation.screens.FailedScreen
import uz.torvilio.message.prolong.presentation.screens.LoadingScreen
import uz.torvilio.message.prolong.presentation.screens.OnRepeatClickListener
import uz.torvilio.message.prolong.presentation.screens.SuccessProlongScreen
import uz.torvilio.message.prolong.presentation.screens.SuccessToArchiveScreen
import uz.torvilio.ui.widget.ExpandedBottomSheetDialogFragment

class MessageApplyingServiceBottomSheetDialogFragment :
    ExpandedBottomSheetDialogFragment(), OnRepeatClickListener {

    private val applyingServiceViewModel: MessageApplyingServiceViewModel by viewModel()

    private lateinit var successView: View
    private lateinit var failedView: View
    private lateinit var loadingView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.layout_apply_service_progress_with_retry_container,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, actionData is null and the check below fails. Arguments that hold no
        // action data of the expected type fail right here.
        val args = arguments
        val actionData = args?.let {
            it.getSerializable(ACTION_DATA) as? MessageComponentModelActionData
                ?: throw RuntimeException("Expected value is not passed to args : $ACTION_DATA}")
        }
        // getLong returns 0 for an absent key, so messageId is null only when the arguments
        // themselves are null.
        val messageId = args?.getLong(MESSAGE_ID)

        if (actionData == null || messageId == null) {
            throw IllegalArgumentException("actionData or messageId is null")
        }

        // Screens must be added before observing, since the observer toggles the lateinit
        // successView, failedView and loadingView.
        initScreens(actionData)
        initObservers()
        // Started after the observer is registered, so the first status it emits finds the views
        // ready. A recreated view keeps the retained request instead of starting it again.
        if (savedInstanceState == null) {
            applyingServiceViewModel.onStart(actionData, messageId)
        }
    }

    /**
     * Called by FailedScreen, which is given this fragment as its listener.
     */
    override fun onRepeatClicked(hasConnection: Boolean) {
        applyingServiceViewModel.onRepeatClicked(hasConnection)
    }

    private fun initScreens(actionData: MessageComponentModelActionData) {
        // Only the two handled action types get a success screen; any other type throws, so
        // callers must pass one of them.
        successView = when (actionData) {
            is ApplyServiceActionData -> SuccessProlongScreen(this).rootView()
            is ChangeAdvertStorageActionData -> SuccessToArchiveScreen(
                this,
                actionData
            ).rootView()

            else -> throw IllegalArgumentException("Inappropriate action data argument")
        }
        failedView = FailedScreen(this, this).rootView()
        loadingView = LoadingScreen(this).rootView()

        // The inflated root serves as the container: all three screens are stacked in it, and
        // after this only their visibility changes.
        val contentContainer = view as ViewGroup
        contentContainer.addView(successView)
        contentContainer.addView(failedView)
        contentContainer.addView(loadingView)
    }

    private fun initObservers() {
        applyingServiceViewModel.requestResultLiveData.observe(
            viewLifecycleOwner,
            ::requestResultObserver
        )
    }

    /**
     * Example: a FAILED result shows failedView, hides the other two, then fills the title and
     * description from the error message.
     */
    private fun requestResultObserver(result: MessageMoveAdvertResult) {
        when (result.statusMessage) {
            RequestStatus.LOADING -> {
                switchToLoadingView()
            }

            RequestStatus.SUCCESS -> {
                switchToSuccessView()
            }

            RequestStatus.FAILED -> {
                switchToFailedView()
                setDialogTextsForFailedCase(result)
            }

            else -> {
                //nothing to do here
            }
        }
    }

    /**
     * Each switch hides the other two screens and shows one; the with receiver is the first view
     * hidden.
     */
    private fun switchToLoadingView() = with(successView) {
        gone()
        failedView.gone()
        loadingView.show()
    }

    private fun switchToFailedView() = with(successView) {
        gone()
        loadingView.gone()
        failedView.show()
    }

    private fun switchToSuccessView() = with(failedView) {
        gone()
        loadingView.gone()
        successView.show()
    }

    /**
     * A null error message or field writes an empty string, which clears text left by an earlier
     * failure; a missing TextView is skipped.
     */
    private fun setDialogTextsForFailedCase(messageMoveAdvertResult: MessageMoveAdvertResult) {
        failedView.findViewById<TextView?>(R.id.layout_apply_service_error_dialog_retry_error_title)
            ?.text = messageMoveAdvertResult.errorMessage?.title ?: ""
        failedView.findViewById<TextView?>(R.id.layout_apply_service_error_dialog_retry_error_description)
            ?.text = messageMoveAdvertResult.errorMessage?.description ?: ""
    }

}
