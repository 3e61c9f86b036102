/*
 * Bottom sheet that edits one rent-terms parameter. It reads the parameter type and current value
 * from its arguments bundle, which ChangeRentTermsDialogRouter fills, and shows a single
 * InputRentTermsView pre-filled with that value. Confirming sends the text to the listener method
 * that matches the type and then dismisses. Closing dismisses without notifying anyone.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.getStringNotNull

import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

/**
 * Диалог изменения параметра услови аренды
 */
internal class ChangeRentTermsDialog : ExpandedBottomSheetDialogFragment(), InputRentTermsViewListener {

    /**
     * Supplies the title and maximum input length for each parameter type.
     */
    private val parameterRentTermsViewDataFactory = ParameterRentTermsDialogDataFactory()

    /**
     * Set through setChangeRentTermsDialogListener. While it is null, confirmed values are not
     * delivered anywhere, because of the safe calls in onNextClicked.
     */
    private var changeRentTermsDialogListener: ChangeRentTermsDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, back presses and outside touches do not close the sheet, so only
        // onCloseClicked and onNextClicked end it through dismiss().
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_input_rent_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onCloseClicked() {
        dismiss()
    }

    /**
     * Maps the type to a callback. For example, Period with "12" calls onChangePeriod("12"). Any
     * other type reports nothing, but the dialog still dismisses below.
     */
    override fun onNextClicked(value: String, parameterRentTermsType: ParameterRentTermsType, view: InputRentTermsView) {
        when (parameterRentTermsType) {
            ParameterRentTermsType.Prepay -> changeRentTermsDialogListener?.onChangePrepay(value)
            ParameterRentTermsType.Period -> changeRentTermsDialogListener?.onChangePeriod(value)
            ParameterRentTermsType.Payment -> changeRentTermsDialogListener?.onChangePayment(value)
            else -> Unit
        }

        dismiss()
    }

    fun setChangeRentTermsDialogListener(listener: ChangeRentTermsDialogListener) {
        changeRentTermsDialogListener = listener
    }

    private fun initViews(view: View) {
        val containerView = view.findViewById<FrameLayout>(R.id.dialog_input_rent_terms_container)

        // Runs from onViewCreated, so both arguments must already be set or the getters below
        // throw.
        val view = createInputCreateRentTermsView(getParameterRentTermsType())
        containerView.addView(view)
    }

    private fun createInputCreateRentTermsView(parameterRentTermsType: ParameterRentTermsType): InputRentTermsView {
        val parameterRentTermsViewData = parameterRentTermsViewDataFactory.getData(parameterRentTermsType, resources)

        return InputRentTermsView(requireContext()).apply {
            this.parameterRentTermsType = parameterRentTermsType
            title = parameterRentTermsViewData.title
            textButton = resources.getString(R.string.dialog_input_rent_terms_change_button_text)
            // Shows the existing value as editable text, so the user changes it rather than
            // starting empty.
            value = getParameterRentTermsValue()
            maxLength = parameterRentTermsViewData.maxSymbols
            // Routes the view's close and next events back to this dialog's overrides.
            inputCreateRentTermsViewListener = this@ChangeRentTermsDialog
        }
    }

    private fun getParameterRentTermsType(): ParameterRentTermsType {
        // requireArguments throws if no bundle was set. A bundle without the type key yields null
        // here, which turns into the IllegalArgumentException.
        return requireArguments().getSerializable(PARAMETER_RENT_TERMS_TYPE_KEY) as ParameterRentTermsType?
            ?: throw IllegalArgumentException("Parameter rent terms type is not passed")
    }

    /**
     * Reads the value the router stored under PARAMETER_RENT_TERMS_VALUE_KEY.
     */
    private fun getParameterRentTermsValue() = requireArguments().getStringNotNull(PARAMETER_RENT_TERMS_VALUE_KEY)
}
