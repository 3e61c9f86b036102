/*
 * Runs a three-step bottom-sheet wizard that collects prepay, period and payment, then hands them
 * to CreateRentTermsDialogListener as one RentTermsBlock. Each step is an InputRentTermsView
 * stacked in containerView, so the last child is the visible step. Confirming pushes the next
 * step, and back on key release saves the top view's text and pops that view. The three value
 * fields outlive popped views, so a step reopened after going back is refilled with what was typed
 * before. The key listener is attached only between onResume and onPause, and containerView exists
 * only after onViewCreated.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.view.getChildViews
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.RentTermsBlock
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

/**
 * Index of the Prepay view, which goBack never removes.
 */
private const val FIRST_ELEMENT_INDEX = 0

class CreateRentTermsDialog : ExpandedBottomSheetDialogFragment(),
    DialogInterface.OnKeyListener, InputRentTermsViewListener {

    private lateinit var containerView: FrameLayout

    private var createRentTermsDialogListener: CreateRentTermsDialogListener? = null

    /**
     * Null until their step is confirmed or left with back. They survive popped views and refill
     * reopened steps.
     */
    private var prepay: String? = null

    private var period: String? = null

    private var payment: String? = null

    private val parameterRentTermsViewDataFactory = ParameterRentTermsDialogDataFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener(this)
    }

    override fun onPause() {
        super.onPause()
        dialog?.setOnKeyListener(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.dialog_input_rent_terms,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // The dialog is not cancelable, so back presses are caught here to step back
        // to the previous input view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                // The top view is the current step. Its text is saved before the view is removed,
                // so input typed there is kept.
                val view = containerView.getChildViews().last() as InputRentTermsView
                updateValue(view)
                goBack(view)
            }
        }

        // Returning false leaves the event unconsumed for the dialog's own handling.
        return false
    }

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onNextClicked(
        value: String, parameterRentTermsType: ParameterRentTermsType, view: InputRentTermsView
    ) {
        when (parameterRentTermsType) {
            ParameterRentTermsType.Prepay -> {
                prepay = value
                // Example: enter a prepay and confirm, type a period, press back. Period keeps
                // that text, so confirming prepay again rebuilds the Period view with it.
                containerView.addView(
                    createInputCreateRentTermsView(ParameterRentTermsType.Period)
                        .apply {
                            period?.let { this.setValue(it) }
                        }
                )
            }
            ParameterRentTermsType.Period -> {
                period = value
                containerView.addView(
                    createInputCreateRentTermsView(ParameterRentTermsType.Payment)
                        .apply {
                            payment?.let { this.setValue(it) }
                        }
                )
            }
            ParameterRentTermsType.Payment -> {
                payment = value

                // Mutable properties cannot be smart-cast, hence the !! after the null check. If
                // either earlier value is missing, nothing is reported, but the sheet still
                // closes.
                if (prepay != null && period != null) {
                    createRentTermsDialogListener?.onFillingRentTerms(
                        RentTermsBlock(
                            prepay = prepay!!,
                            period = period!!,
                            payment = payment!!,
                        )
                    )
                }

                dismiss()
            }
            else -> {}
        }
    }

    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.dialog_input_rent_terms_container)
        containerView.addView(createInputCreateRentTermsView(ParameterRentTermsType.Prepay))
    }

    private fun createInputCreateRentTermsView(
        parameterRentTermsType: ParameterRentTermsType
    ): InputRentTermsView {
        val data =
            parameterRentTermsViewDataFactory.getData(parameterRentTermsType, resources)
        return InputRentTermsView(requireContext()).apply {
            this.setParameterRentTermsType(parameterRentTermsType)
            this.setTitle(data.title)
            // Unlike ChangeRentTermsDialog, each step starts from the factory's prefilled text.
            // Callers apply a remembered value afterwards, so that value is set last.
            this.setTextButton(resources.getString(R.string.dialog_input_rent_terms_next_button_text))
            this.setPrefilledText(data.prefilledText)
            this.setMaxLength(data.maxSymbols)
            this.setInputCreateRentTermsViewListener(this@CreateRentTermsDialog)
        }
    }

    /**
     * Copies the view's current text into the field for its type. Other types are ignored.
     */
    private fun updateValue(view: InputRentTermsView) {
        when (view.getParameterRentTermsType()) {
            ParameterRentTermsType.Prepay -> prepay = view.getValue()
            ParameterRentTermsType.Period -> period = view.getValue()
            ParameterRentTermsType.Payment -> payment = view.getValue()
            else -> {}
        }
    }

    private fun goBack(lastView: InputRentTermsView) {
        // On the first step, back only saves prepay and keeps the sheet open, since the dialog is
        // not cancelable.
        if (containerView.indexOfChild(lastView) != FIRST_ELEMENT_INDEX) {
            containerView.removeView(containerView.getChildViews().last())
        }
    }

    fun setCreateRentTermsDialogListener(listener: CreateRentTermsDialogListener) {
        this.createRentTermsDialogListener = listener
    }
}
