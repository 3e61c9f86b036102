/*
 * Shows a bottom sheet that follows one request, which the ViewModel starts for a message id and
 * action data, and switches between loading, success and failed screens as results arrive.
 * onViewCreated reads both values from the arguments and builds the three screens in the inflated
 * root. It then observes requestResultLiveData and only after that starts the request. Each status
 * hides two screens and shows the third, and a failure also fills in the error texts. The failed
 * screen's retry goes back through onRepeatClicked, which passes the connection flag to the
 * ViewModel.
 */
package uz.avtoelon.message.prolong.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.MessageComponentModelActionData

import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.message.prolong.presentation.model.MessageMoveAdvertResult
import uz.avtoelon.message.prolong.presentation.screens.FailedScreen
import uz.avtoelon.message.prolong.presentation.screens.LoadingScreen
import uz.avtoelon.message.prolong.presentation.screens.OnRepeatClickListener
import uz.avtoelon.message.prolong.presentation.screens.SuccessProlongScreen
import uz.avtoelon.message.prolong.presentation.screens.SuccessToArchiveScreen
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

/**
 * Acts as its own OnRepeatClickListener so the failed screen can forward retry taps back through
 * this fragment.
 */
class MessageApplyingServiceBottomSheetDialogFragment : ExpandedBottomSheetDialogFragment(), OnRepeatClickListener {

    private val applyingServiceViewModel by viewModel<MessageApplyingServiceViewModel>()

    /**
     * All three are set in initScreens before initObservers runs, so the observer can use them
     * without a check.
     */
    private lateinit var successView: View
    private lateinit var failedView: View
    private lateinit var loadingView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_apply_service_progress_with_retry_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments exist but the entry is missing or of another type, this throws
        // RuntimeException; when arguments are absent, let yields null and the check below throws
        // instead.
        val actionData = arguments?.let {
            (it.getSerializable(ACTION_DATA) as? MessageComponentModelActionData)
                ?: throw RuntimeException("Expected value is not passed to args : $ACTION_DATA}")
        }
        // Bundle.getLong returns 0 for a missing key, so this is null only when the arguments
        // themselves are absent.
        val messageId = arguments?.getLong(MESSAGE_ID)
        if (actionData == null || messageId == null) {
            throw IllegalArgumentException("actionData or messageId is null")
        }
        // The screens must exist before observing, because a result delivered on registration
        // changes their visibility at once.
        initScreens(actionData)
        initObservers()

        // Started after observing so the first result already reaches the views; a recreated
        // view keeps the result already held by the ViewModel.
        if (savedInstanceState == null) {
            applyingServiceViewModel.onStart(actionData, messageId)
        }
    }

    override fun onRepeatClicked(hasConnection: Boolean) {
        applyingServiceViewModel.onRepeatClicked(hasConnection)
    }

    private fun initScreens(actionData: MessageComponentModelActionData) {
        // The success screen depends on the action type: ApplyServiceActionData gets the prolong
        // screen, ChangeAdvertStorageActionData gets the archive screen, which also receives the
        // data, and any other type throws.
        successView = when (actionData) {
            is ApplyServiceActionData -> {
                SuccessProlongScreen(this).rootView()
            }
            is ChangeAdvertStorageActionData -> {
                SuccessToArchiveScreen(this, actionData).rootView()
            }
            else -> {
                throw IllegalArgumentException("Inappropriate action data argument")
            }
        }

        // The fragment is passed twice, once as host and once as the repeat listener.
        failedView = FailedScreen(this, this).rootView()
        loadingView = LoadingScreen(this).rootView()

        // The container from onCreateView holds all three screens stacked together, and visibility
        // alone decides which one is seen.
        val rootContainer = view as ViewGroup
        rootContainer.addView(successView)
        rootContainer.addView(failedView)
        rootContainer.addView(loadingView)
    }

    private fun initObservers() {
        // Tied to viewLifecycleOwner, so a recreated view registers again and LiveData hands it
        // the latest result.
        applyingServiceViewModel.requestResultLiveData.observeNonNull(viewLifecycleOwner) {
            requestResultObserver(it)
        }
    }

    private fun requestResultObserver(messageMoveAdvertResult: MessageMoveAdvertResult) {
        when (messageMoveAdvertResult.statusMessage) {
            MessageMoveAdvertResult.RequestStatus.LOADING  -> {
                switchToLoadingView()
            }
            MessageMoveAdvertResult.RequestStatus.SUCCESS -> {
                switchToSuccessView()
            }
            MessageMoveAdvertResult.RequestStatus.FAILED -> {
                switchToFailedView()

                // The texts are set on every failure, so a retry that fails again shows the new
                // error; a missing title or description becomes an empty string and clears the old
                // text.
                setDialogTextsForFailedCase(messageMoveAdvertResult)
            }
        }
    }

    private fun switchToLoadingView() {
        successView.gone()
        failedView.gone()
        loadingView.show()
    }

    private fun switchToFailedView() {
        successView.gone()
        loadingView.gone()
        failedView.show()
    }

    private fun switchToSuccessView() {
        failedView.gone()
        loadingView.gone()
        successView.show()
    }

    private fun setDialogTextsForFailedCase(messageMoveAdvertResult: MessageMoveAdvertResult) {
        // ?.apply skips a field whose id the failed screen's layout does not contain.
        failedView.findViewById<TextView>(R.id.layout_apply_service_error_dialog_retry_error_title)?.apply {
            text = messageMoveAdvertResult.errorMessage?.title ?: ""
        }

        failedView.findViewById<TextView>(R.id.layout_apply_service_error_dialog_retry_error_description)?.apply {
            text = messageMoveAdvertResult.errorMessage?.description ?: ""
        }
    }
}
