/*
 * Non-cancelable bottom sheet that collects rent terms in a fixed order: prepay, then period, then
 * payment. Each Next stores the entered text in the matching field and stacks the next step's
 * InputRentTermsView on top in a FrameLayout. The Payment step builds a RentTermsBlock from the
 * three values, passes it to the listener and dismisses. While the sheet is resumed it handles
 * back itself. Back saves the top step's text and removes that step, so moving forward again
 * restores what was typed.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.view.getChildViews

import uz.torvilio.R
import uz.torvilio.postv3.domain.model.RentTermsBlock
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

/**
 * Диалог заполнения условий аренды
 */
internal class CreateRentTermsDialog : ExpandedBottomSheetDialogFragment(), DialogInterface.OnKeyListener,
    InputRentTermsViewListener {

    private val parameterRentTermsViewDataFactory = ParameterRentTermsDialogDataFactory()

    /**
     * Assigned in initViews. onKey and onNextClicked rely on it, so they are valid only after
     * onViewCreated.
     */
    private lateinit var containerView: FrameLayout

    private var createRentTermsDialogListener: CreateRentTermsDialogListener? = null

    /**
     * These three fields hold each step's text once it has been confirmed or left with back, and
     * stay null before that. They outlive the removed step views, which lets a recreated step be
     * pre-filled.
     */
    private var prepay: String? = null
    private var period: String? = null
    private var payment: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onResume() {
        super.onResume()
        val dialog: Dialog? = dialog
        // Registered only between onResume and onPause, and cleared in onPause, so key events
        // reach onKey only while the sheet is in the foreground.
        dialog?.setOnKeyListener(this)
    }

    override fun onPause() {
        super.onPause()
        val dialog: Dialog? = dialog
        dialog?.setOnKeyListener(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_input_rent_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Checking ACTION_UP handles one back press once instead of on both key down and key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            // Views are only ever appended, so the last child is the step currently on top.
            val lastView = containerView.getChildViews().last() as InputRentTermsView
            // Saves the text before the view can be removed.
            updateValue(lastView)
            goBack(lastView)
        }
        // The event is left unconsumed. Because isCancelable is false, the dialog itself does not
        // close on back.
        return false
    }

    override fun onCloseClicked() {
        dismiss()
    }

    /**
     * Trace: Next on Prepay with "30" sets prepay and adds a Period view. Next on Period sets
     * period and adds a Payment view. Next on Payment sets payment, reports, and closes.
     */
    override fun onNextClicked(value: String, parameterRentTermsType: ParameterRentTermsType, view: InputRentTermsView) {
        when (parameterRentTermsType) {
            ParameterRentTermsType.Prepay -> {
                prepay = value
                containerView.addView(
                    createInputCreateRentTermsView(ParameterRentTermsType.Period).apply {
                        // Pre-fills the step if it was reached before and left with back.
                        period?.let {
                            this@apply.value = it
                        }
                    }
                )
            }
            ParameterRentTermsType.Period -> {
                period = value
                containerView.addView(
                    createInputCreateRentTermsView(ParameterRentTermsType.Payment).apply {
                        payment?.let {
                            this@apply.value = it
                        }
                    }
                )
            }
            ParameterRentTermsType.Payment -> {
                payment = value

                // The var fields are checked again here to allow the non-null assertions. The
                // block is reported only when every step holds a value.
                if (prepay != null && period != null && payment != null) {
                    createRentTermsDialogListener?.onFillingRentTerms(RentTermsBlock(prepay!!, period!!, payment!!))
                }

                // Runs even without a listener or complete values, so the sheet always closes
                // after the payment step.
                dismiss()
            }
            else -> Unit
        }
    }

    fun setCreateRentTermsDialogListener(listener: CreateRentTermsDialogListener) {
        createRentTermsDialogListener = listener
    }

    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.dialog_input_rent_terms_container)

        // The flow always starts at the prepay step.
        val inputRentTermsView = createInputCreateRentTermsView(ParameterRentTermsType.Prepay)
        containerView.addView(inputRentTermsView)
    }

    private fun createInputCreateRentTermsView(parameterRentTermsType: ParameterRentTermsType): InputRentTermsView {
        val parameterRentTermsViewData = parameterRentTermsViewDataFactory.getData(parameterRentTermsType, resources)

        return InputRentTermsView(requireContext()).apply {
            this.parameterRentTermsType = parameterRentTermsType
            title = parameterRentTermsViewData.title
            textButton = resources.getString(R.string.dialog_input_rent_terms_next_button_text)
            // Unlike the change dialog, new steps start from the factory's prefilled text rather
            // than from an existing value.
            prefilledText = parameterRentTermsViewData.prefilledText
            maxLength = parameterRentTermsViewData.maxSymbols
            inputCreateRentTermsViewListener = this@CreateRentTermsDialog
        }
    }

    private fun updateValue(view: InputRentTermsView) {
        when (view.parameterRentTermsType) {
            ParameterRentTermsType.Prepay -> prepay = view.value
            ParameterRentTermsType.Period -> period = view.value
            ParameterRentTermsType.Payment -> payment = view.value
            else -> Unit
        }
    }

    /**
     * Example: with steps at indexes 0, 1 and 2, back on Payment removes index 2 and leaves Period
     * on top. At index 0 nothing is removed, so the Prepay step stays.
     */
    private fun goBack(lastView: InputRentTermsView) {
        val indexOfChild = containerView.indexOfChild(lastView)
        if (indexOfChild != FIRST_ELEMENT_INDEX) {
            // lastView was taken as the last child, so this removes that same view.
            containerView.removeView(containerView.getChildViews().last())
        }
    }
}
