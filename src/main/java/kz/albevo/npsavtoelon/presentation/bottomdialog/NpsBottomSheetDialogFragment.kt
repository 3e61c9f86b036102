/*
 * Shows an NPS survey view inside a bottom sheet that stays fully expanded and stays hidden until
 * the survey reports that it is shown. The creation arguments (page name, in-app review data,
 * labels, force-show flag and independent event) are read from the fragment's Bundle and passed to
 * the NpsView when the view is created. The fragment registers itself as the view's listener and
 * review handler. It forwards each callback to the listeners set from outside, filling in the
 * dialog page name on analytics data. show records a back stack entry, and closeDialog pops that
 * entry before it notifies the close listener and dismisses.
 */
package kz.albevo.npsavtoelon.presentation.bottomdialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import kz.albevo.npsavtoelon.domain.model.NpsAnalyticsData
import kz.albevo.npsavtoelon.presentation.NpsDialogCloseListener
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.NpsView
import kz.albevo.npsavtoelon.presentation.NpsViewListener
import kz.albevo.sdk.util.extension.hideKeyboard
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NpsBottomSheetDialogFragment :
    BottomSheetDialogFragment(), NpsViewListener, NpsInAppReviewHandler, KoinComponent {
    /**
     * Told about every close (button or outside touch), with the first survey event.
     */
    private val npsBottomDialogPresenter: NpsBottomDialogPresenter by inject()
    /**
     * Stays non-empty after onCreate. If no events were set, it becomes a one-element list holding
     * the independent event argument, or an empty string when that argument is absent.
     */
    private var npsEvents: List<String> = emptyList()
    private var dialogView: ViewGroup? = null
    private var npsView: NpsView? = null
    private var npsViewListener: NpsViewListener? = null
    private var npsInAppReviewHandler: NpsInAppReviewHandler? = null
    private var npsDialogCloseListener: NpsDialogCloseListener? = null
    /**
     * Back stack id returned by show's commit. A value of -1 means there is nothing to pop, and
     * closeDialog resets it to -1 so a second close does not pop again.
     */
    private var backStackId: Int = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs on every show, including the dialog?.show() in onNpsShown. Each run adds
            // another callback, and each callback only forces the expanded state.
            setOnShowListener { dialogInterface ->
                if (dialogInterface !is BottomSheetDialog) {
                    return@setOnShowListener
                }

                // This is Material's bottom sheet container; if it is not found, the sheet is left
                // with its default behaviour.
                val bottomSheet: FrameLayout? =
                    dialogInterface.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let { frameLayout ->
                    BottomSheetBehavior.from(frameLayout).run {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // The callback snaps any other state (dragging, settling, collapsed,
                        // hidden) back to expanded, so the sheet cannot be swiped away.
                        addBottomSheetCallback(getBottomSheetCallback(this))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.NpsBottomSheetDialogFragmentStyle)
        setCancelable(false)
        // After recreation, setters called on the old instance are lost, so events and the close
        // listener are rebuilt from the arguments and the host.
        restoreNpsEventsIfEmpty()
        restoreNpsDialogCloseListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_dialog_nps, container, false)
        // Dims the content behind the sheet to half opacity.
        dialog?.window?.setDimAmount(DEFAULT_DIM_ALPHA)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNpsView(view)
    }

    override fun onResume() {
        super.onResume()
        //the dialog stays hidden until the NPS view reports that it is shown
        dialog?.hide()
        dialog?.setCanceledOnTouchOutside(true)
        // An outside touch cancels the dialog and is reported as a close that did not come from
        // the button.
        dialog?.setOnCancelListener {
            handleCloseDialogClick(isClosedByButton = false)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Only these two forwarders are cleared; the close listener is kept and is re-resolved in
        // onCreate when it is null.
        npsViewListener = null
        npsInAppReviewHandler = null
    }

    override fun onNpsUnavailable() {
        // The dialog is closed before the listener is told the survey is unavailable.
        closeDialog()
        npsViewListener?.onNpsUnavailable()
    }

    override fun onNpsShown(npsData: NpsAnalyticsData) {
        // A survey whose screen is hidden (another tab is shown) stays hidden.
        if (parentFragment?.isHidden == true) return
        dialog?.show()
        // The page name from the arguments replaces the one in the view's data; an absent name
        // becomes an empty string.
        npsViewListener?.onNpsShown(npsData.copy(dialogPageName = getDialogPageNameOrNull().orEmpty()))
    }

    override fun onCloseClick(npsData: NpsAnalyticsData) {
        // The screen name is also taken from the view, so closes report both names.
        npsViewListener?.onCloseClick(npsData.copy(screenName = npsView?.screenName.orEmpty(), dialogPageName = getDialogPageNameOrNull().orEmpty()))
    }

    override fun onRateClick(rate: Int, rateCount: Int) {
        npsViewListener?.onRateClick(rate, rateCount)
    }

    override fun onChangeRatingClick() {
        npsViewListener?.onChangeRatingClick()
    }

    override fun onSendClick(npsData: NpsAnalyticsData) {
        npsViewListener?.onSendClick(npsData.copy(dialogPageName = getDialogPageNameOrNull().orEmpty()))
    }

    override fun onSendAnswerSuccess(npsData: NpsAnalyticsData) {
        npsViewListener?.onSendAnswerSuccess(npsData.copy(dialogPageName = getDialogPageNameOrNull().orEmpty()))
    }

    override fun onSendAnswerError(npsData: NpsAnalyticsData) {
        npsViewListener?.onSendAnswerError(npsData.copy(dialogPageName = getDialogPageNameOrNull().orEmpty()))
    }

    override fun onNpsThanksReviewShown() {
        npsViewListener?.onNpsThanksReviewShown()
    }

    override fun onNpsThanksReviewClicked(clickType: String) {
        npsViewListener?.onNpsThanksReviewClicked(clickType)
    }

    override fun onSendPresetClick(npsData: NpsAnalyticsData) {
        npsViewListener?.onSendPresetClick(npsData.copy(dialogPageName = getDialogPageNameOrNull().orEmpty()))
    }

    override fun onNpsCloseClicked() {
        handleCloseDialogClick(isClosedByButton = true)
    }

    override fun onNpsCloseClickedWithDelay() {
        // If the container was never found, no close is scheduled.
        dialogView?.run {
            postDelayed({
                // After 5000 ms the dialog is closed only if the container is still attached, so a
                // dialog that was already dismissed is not closed again.
                if (isAttachedToWindow) {
                    closeDialog()
                }
            }, NPS_DIALOG_CLOSE_DELAY)
        }
    }

    override fun initInAppReview() {
        npsInAppReviewHandler?.initInAppReview()
    }

    override fun openAppReview() {
        npsInAppReviewHandler?.openAppReview()
    }

    fun setNpsViewListener(npsViewListener: NpsViewListener) {
        this.npsViewListener = npsViewListener
    }

    fun setInAppReviewListener(npsInAppReviewHandler: NpsInAppReviewHandler) {
        this.npsInAppReviewHandler = npsInAppReviewHandler
    }

    fun setOnNpsDialogCloseListener(npsDialogCloseListener: NpsDialogCloseListener) {
        this.npsDialogCloseListener = npsDialogCloseListener
    }

    /**
     * The fragment is added as a named back stack entry instead of using the default show. State
     * loss is allowed so the commit does not throw after onSaveInstanceState, and the commit id is
     * kept for closeDialog.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.addToBackStack(tag)
        backStackId = transaction.commitAllowingStateLoss()
    }

    fun setNpsEvents(npsEvents: List<String>) {
        this.npsEvents = npsEvents
        // Before the view exists, the list is only stored; initNpsView applies it later.
        npsView?.setNpsEvents(npsEvents)
    }

    override fun attach(activity: Activity) {
        //no op
    }

    override fun detach() {
        //no op
    }

    private fun initNpsView(view: View) {
        dialogView = view.findViewById<ViewGroup>(R.id.bottom_sheet_dialog_nps_container).also {
            it.tag = NPS_BOTTOM_SHEET_FRAGMENT_TAG
        }
        // getInAppReviewDataOrException throws if the review data argument is missing or of
        // another type.
        npsView = NpsView(
            context = requireContext(),
            forceShow = getForceShow()
        ).apply {
            setNpsEvents(npsEvents)
            setNpsViewListener(this@NpsBottomSheetDialogFragment)
            setInAppReviewHandler(this@NpsBottomSheetDialogFragment)
            setNpsConfig(
                getDialogPageNameOrNull(),
                dialogView,
                getInAppReviewDataOrException(),
                getSectionLabelOrNull(),
                getCategoryLabelOrNull(),
                getIndependentEventOrNull()
            )
            dialogView?.addView(this)
        }
    }

    private fun handleCloseDialogClick(isClosedByButton: Boolean) {
        // firstOrNull is null only if the events were set to an empty list after onCreate.
        npsBottomDialogPresenter.onCloseDialogClick(npsEvents.firstOrNull())
        val analyticsData = npsView?.npsAnalyticsData
        // Analytics are sent only when the view exists and has data.
        analyticsData?.copy(isClosedByButton = isClosedByButton)?.let { onCloseClick(it) }
        closeDialog()
    }

    private fun closeDialog() {
        // The pop happens only when an entry was recorded, the fragment is added and the state is
        // not saved, because popBackStack throws after state is saved. The listener, keyboard and
        // dismiss steps run in every case.
        if (backStackId >= 0 && isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            backStackId = -1
        }
        npsDialogCloseListener?.onNpsDialogClosed(getDialogPageNameOrNull().orEmpty())
        hideKeyboard()
        dismissAllowingStateLoss()
    }

    private fun restoreNpsEventsIfEmpty() {
        if (npsEvents.isEmpty()) {
            npsEvents = listOf(getIndependentEventOrNull().orEmpty())
        }
    }

    private fun restoreNpsDialogCloseListener() {
        if (npsDialogCloseListener == null) {
            // The parent fragment is tried first, then the activity; if neither implements the
            // interface, the listener stays null.
            npsDialogCloseListener = (parentFragment as? NpsDialogCloseListener)
                    ?: activity as? NpsDialogCloseListener
        }
    }

    private fun getBottomSheetCallback(behavior: BottomSheetBehavior<FrameLayout>): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) return
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }

    private fun getDialogPageNameOrNull(): String? {
        // requireArguments throws when no Bundle was set, which is why fragments are built through
        // the router.
        return requireArguments().getString(DIALOG_PAGE_NAME_KEY)
    }

    private fun getInAppReviewDataOrException(): InAppReviewData {
        with(requireArguments()) {
            return (getSerializable(IN_APP_REVIEW_DATA_KEY) as? InAppReviewData)
                ?: throw RuntimeException("Expected value is not passed to args : $IN_APP_REVIEW_DATA_KEY}")
        }
    }

    private fun getSectionLabelOrNull(): String? {
        return requireArguments().getString(SECTION_LABEL_KEY)
    }

    private fun getCategoryLabelOrNull(): String? {
        return requireArguments().getString(CATEGORY_LABEL_KEY)
    }

    private fun getForceShow(): Boolean {
        // This returns false when the key is missing.
        return requireArguments().getBoolean(FORCE_SHOW_KEY)
    }

    private fun getIndependentEventOrNull(): String? {
        return requireArguments().getString(INDEPENDENT_EVENT_KEY)
    }
}

internal const val NPS_BOTTOM_SHEET_FRAGMENT_TAG: String = "nps_bottom_fragment_sheet"
private const val DEFAULT_DIM_ALPHA: Float = 0.5f
/**
 * This is the delay, in milliseconds, used by onNpsCloseClickedWithDelay.
 */
private const val NPS_DIALOG_CLOSE_DELAY: Long = 5000L
