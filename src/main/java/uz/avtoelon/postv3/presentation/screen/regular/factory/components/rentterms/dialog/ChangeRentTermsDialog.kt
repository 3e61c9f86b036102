/*
 * Shows a non-cancelable bottom sheet that edits one rent-terms field, taking its type and current
 * value from the fragment arguments set by ChangeRentTermsDialogRouter. onViewCreated puts one
 * InputRentTermsView into the layout's container and sets it up from
 * ParameterRentTermsDialogDataFactory and the stored value. When that view reports its confirm
 * action, the value goes to the ChangeRentTermsDialogListener method for that field type and the
 * sheet closes. The close action only dismisses. The listener must be attached with
 * setChangeRentTermsDialogListener before the user confirms, or the edit reaches no one.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.getStringNotNull
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

class ChangeRentTermsDialog : ExpandedBottomSheetDialogFragment(), InputRentTermsViewListener {

    private var changeRentTermsDialogListener: ChangeRentTermsDialogListener? = null

    private val parameterRentTermsViewDataFactory = ParameterRentTermsDialogDataFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-cancelable, so tapping outside or pressing back does not close the sheet, and the
        // view's close action is the way out.
        setCancelable(false)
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

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onNextClicked(
        value: String, parameterRentTermsType: ParameterRentTermsType, view: InputRentTermsView
    ) {
        // Types other than these three send nothing, but the sheet is still dismissed.
        when (parameterRentTermsType) {
            ParameterRentTermsType.Prepay -> changeRentTermsDialogListener?.onChangePrepay(value)
            ParameterRentTermsType.Period -> changeRentTermsDialogListener?.onChangePeriod(value)
            ParameterRentTermsType.Payment -> changeRentTermsDialogListener?.onChangePayment(value)
            else -> {}
        }

        dismiss()
    }

    private fun initViews(view: View) {
        view.findViewById<FrameLayout>(R.id.dialog_input_rent_terms_container)
            .addView(createInputCreateRentTermsView(parameterRentTermsType))
    }

    private fun createInputCreateRentTermsView(
        parameterRentTermsType: ParameterRentTermsType
    ): InputRentTermsView {
        val data =
            parameterRentTermsViewDataFactory.getData(parameterRentTermsType, resources)
        return InputRentTermsView(requireContext()).apply {
            this.setParameterRentTermsType(parameterRentTermsType)
            this.setTitle(data.title)
            this.setTextButton(resources.getString(R.string.dialog_input_rent_terms_change_button_text))
            this.setValue(parameterRentTermsValue)
            this.setMaxLength(data.maxSymbols)
            this.setInputCreateRentTermsViewListener(this@ChangeRentTermsDialog)
        }
    }

    /**
     * Read from the arguments on each access. A missing entry ends in IllegalArgumentException,
     * and a dialog created without arguments fails earlier, in requireArguments.
     */
    private val parameterRentTermsType: ParameterRentTermsType
        get() = requireArguments().getSerializable(PARAMETER_RENT_TERMS_TYPE_KEY) as ParameterRentTermsType?
            ?: throw IllegalArgumentException("Parameter rent terms type is not passed")

    private val parameterRentTermsValue: String
        get() = requireArguments().getStringNotNull(PARAMETER_RENT_TERMS_VALUE_KEY)

    fun setChangeRentTermsDialogListener(listener: ChangeRentTermsDialogListener) {
        this.changeRentTermsDialogListener = listener
    }
}
