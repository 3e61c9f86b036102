/*
 * Binds a two-option radio group that switches the sale type between cash and rent terms. On bind
 * it labels the title and both buttons from the parameter and restores the choice saved under
 * "sale-type". Only after that is the change listener attached, so a restored choice reports
 * onSaleTypeValueChanged and not a click. A user change saves the checked button's code under
 * "sale-type", reports the click with the adapter position, hides the keyboard and shows the next
 * button. onRecycle detaches the listener.
 */
package uz.avtoelon.post.params.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.R
import uz.avtoelon.post.params.SaleTypeState
import uz.avtoelon.util.AppUtils

/**
 * Indexes into the parameter's html values: the first gives the cash label, the second the
 * rent-terms label.
 */
private const val CASH_HTML_VALUES_KEY = 0
private const val RENT_TERMS_HTML_VALUES_KEY = 1

internal class SaleTypeSwitcherViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    AdvertPostViewHolder<String>(
        inflater.inflate(R.layout.layout_advert_post_switcher_sale_type, parent, false)
    ) {

    var postParameterListener: PostParameterListener? = null

    var postStepNextButtonVisibilityListener: PostStepNextButtonVisibilityListener? = null

    private val saleTypeTitleTextView: TextView =
        itemView.findViewById(R.id.layout_advert_post_switcher_sale_type_title)

    private val saleTypeToggleRadioGroup: RadioGroup =
        itemView.findViewById(R.id.layout_advert_post_switcher_sale_type_toggle)

    private val cashRadioButton: RadioButton =
        saleTypeToggleRadioGroup.findViewById(R.id.layout_advert_post_switcher_sale_type_cash)

    private val rentTermsRadioButton: RadioButton =
        saleTypeToggleRadioGroup.findViewById(R.id.layout_advert_post_switcher_sale_rent_terms)

    /**
     * saveState passes the inherited state on, and its override then stores the checked button's
     * sale type code, so the saved value follows the group's checked button, not state.
     */
    private val saleTypeCheckedChangeListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        val saleTypeState: SaleTypeState = getSaleTypeState(checkedId)
        saveState(state)
        postParameterListener?.onSaleTypeValueClicked(saleTypeState, adapterPosition)
        AppUtils.hideKeyboard(saleTypeToggleRadioGroup)
        postStepNextButtonVisibilityListener?.onShowNextButton()
    }

    init {
        saleTypeTitleTextView.setTypeface(null, Typeface.BOLD)
    }

    override fun onBind(param: Parameter?, state: String?, errorString: String?) {
        super.onBind(param, state, errorString)
        if (param == null) return
        bindHeader(param)
        bindToggleRadioGroup(param)
        // With no string saved under "sale-type", nothing is restored and the buttons keep their
        // current check.
        when (val currentState = getNeighbourState("sale-type") as? String) {
            null -> Unit
            else -> setSaleTypeToggleRadioGroup(currentState)
        }
        bindToggleRadioGroupListener()
    }

    override fun onBind() {
        // empty
    }

    override fun saveState(state: String?) {
        super.saveState(state)
        saveSaleTypeState()
    }

    override fun onRecycle() {
        super.onRecycle()
        unbindToggleRadioGroupListener()
    }

    private fun saveSaleTypeState() {
        // RadioGroup reports -1 when nothing is checked, and getSaleTypeState maps that to
        // RentTerms, so the rent-terms code is stored in that case.
        val saleTypeState = getSaleTypeState(saleTypeToggleRadioGroup.checkedRadioButtonId)
        mCallback.saveViewHolderState(this, "sale-type", saleTypeState.saleTypeCode)
    }

    private fun setSaleTypeToggleRadioGroup(currentState: String) {
        // Any saved value other than the cash code, unknown codes included, checks the rent-terms
        // button.
        val buttonIdToCheck = if (currentState == SaleTypeState.Cash.saleTypeCode) {
            cashRadioButton.id
        } else {
            rentTermsRadioButton.id
        }
        saleTypeToggleRadioGroup.check(buttonIdToCheck)

        postParameterListener?.onSaleTypeValueChanged(currentState)
    }

    private fun bindHeader(param: Parameter) {
        saleTypeTitleTextView.text = param.localizedLabel
    }

    private fun bindToggleRadioGroup(param: Parameter) {
        val firstRadioButtonTextOrNull: String? = getHtmlValueValueOrNull(
            param,
            CASH_HTML_VALUES_KEY
        )

        val secondRadioButtonTextOrNull: String? = getHtmlValueValueOrNull(
            param,
            RENT_TERMS_HTML_VALUES_KEY
        )

        // A missing html value leaves the button with its layout text.
        if (firstRadioButtonTextOrNull != null) {
            cashRadioButton.text = firstRadioButtonTextOrNull
        }

        if (secondRadioButtonTextOrNull != null) {
            rentTermsRadioButton.text = secondRadioButtonTextOrNull
        }
    }

    private fun getSaleTypeState(checkedId: Int): SaleTypeState {
        // Only the cash id maps to Cash; every other id, including -1, means RentTerms.
        return when (checkedId) {
            R.id.layout_advert_post_switcher_sale_type_cash -> SaleTypeState.Cash
            else -> SaleTypeState.RentTerms
        }
    }

    private fun bindToggleRadioGroupListener() {
        saleTypeToggleRadioGroup.setOnCheckedChangeListener(saleTypeCheckedChangeListener)
    }

    private fun unbindToggleRadioGroupListener() {
        saleTypeToggleRadioGroup.setOnCheckedChangeListener(null)
    }

    private fun getHtmlValueValueOrNull(param: Parameter, htmlValuesKey: Int): String? {
        // getOrNull gives null for an index past the end of the list, and a null list also gives
        // null.
        return param.htmlValuesDescriptor.htmlValues?.getOrNull(htmlValuesKey)?.value
    }
}
