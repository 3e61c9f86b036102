/*
 * Binds a two-button radio toggle, cash or rent terms, to the "sale-type" parameter in the post
 * form list. On bind it fills the title and button labels from the parameter, restores the checked
 * button from the saved "sale-type" state, and only then attaches the change listener; onRecycle
 * detaches it. A user change saves the selected code through the callback and reports the new
 * SaleTypeState with the adapter position. It then hides the keyboard and asks for the next button
 * to be shown. A restored value is reported through onSaleTypeValueChanged instead.
 */
package uz.torvilio.post.params.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.R
import uz.torvilio.post.params.SaleTypeState
import uz.torvilio.util.AppUtils

/**
 * Indices into the parameter's html values list; the value at each index labels the cash button
 * and the rent-terms button.
 */
private const val CASH_HTML_VALUES_KEY = 0
private const val RENT_TERMS_HTML_VALUES_KEY = 1

class SaleTypeSwitcherViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : AdvertPostViewHolder<String>(
    inflater.inflate(
        R.layout.layout_advert_post_switcher_sale_type,
        parent,
        false
    )
) {

    private val saleTypeTitleTextView: TextView =
        itemView.findViewById(R.id.layout_advert_post_switcher_sale_type_title)
    private val saleTypeToggleRadioGroup: RadioGroup =
        itemView.findViewById(R.id.layout_advert_post_switcher_sale_type_toggle)
    private val cashRadioButton: RadioButton =
        saleTypeToggleRadioGroup.findViewById(R.id.layout_advert_post_switcher_sale_type_cash)
    private val rentTermsRadioButton: RadioButton =
        saleTypeToggleRadioGroup.findViewById(R.id.layout_advert_post_switcher_sale_rent_terms)

    /**
     * Both listeners are optional, and while null their notifications are skipped.
     */
    var postParameterListener: PostParameterListener? = null
    var postStepNextButtonVisibilityListener: PostStepNextButtonVisibilityListener? = null

    init {
        saleTypeTitleTextView.setTypeface(null, Typeface.BOLD)
    }

    /**
     * The change listener is attached after the restore step. A recycled holder, whose listener
     * onRecycle cleared, therefore restores the saved check without saving state, reporting a
     * click or showing the next button.
     */
    override fun onBind(param: Parameter?, state: String?, errorString: String?) {
        super.onBind(param, state, errorString)
        // A null parameter stops after the base bind, leaving the previous labels, checked button
        // and listener in place.
        if (param == null) return

        bindHeader(param)
        bindToggleRadioGroup(param)
        // Without a saved sale-type string, the toggle is not set, but its listener is still
        // attached.
        val neighbourState = getNeighbourState("sale-type") as? String
        if (neighbourState != null) setSaleTypeToggleRadioGroup(neighbourState)
        bindToggleRadioGroupListener()
    }

    override fun onRecycle() {
        super.onRecycle()
        unbindToggleRadioGroupListener()
    }

    /**
     * The saved code is taken from the checked button, not from the string argument, which only
     * goes to the base implementation.
     */
    override fun saveState(state: String?) {
        super.saveState(state)
        saveSaleTypeState()
    }

    /**
     * Saves first, so that the stored code already matches checkedId when the listener hears about
     * the click.
     */
    private val saleTypeCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            val saleTypeState = getSaleTypeState(checkedId)
            saveState(state)
            postParameterListener?.onSaleTypeValueClicked(saleTypeState, adapterPosition)
            AppUtils.hideKeyboard(saleTypeToggleRadioGroup)
            postStepNextButtonVisibilityListener?.onShowNextButton()
        }

    /**
     * With no button checked, checkedRadioButtonId is -1, which getSaleTypeState maps to
     * RentTerms, so the rent-terms code is saved.
     */
    private fun saveSaleTypeState() {
        val saleTypeState = getSaleTypeState(saleTypeToggleRadioGroup.checkedRadioButtonId)
        mCallback.saveViewHolderState(
            this,
            "sale-type",
            saleTypeState.saleTypeCode
        )
    }

    /**
     * Any code other than the cash code, including an unknown string, checks the rent-terms
     * button. The listener still receives the raw string.
     */
    private fun setSaleTypeToggleRadioGroup(currentState: String) {
        val radioButton = if (currentState == SaleTypeState.Cash.saleTypeCode) {
            cashRadioButton
        } else {
            rentTermsRadioButton
        }
        saleTypeToggleRadioGroup.check(radioButton.id)
        postParameterListener?.onSaleTypeValueChanged(currentState)
    }

    private fun bindHeader(param: Parameter) {
        saleTypeTitleTextView.text = param.localizedLabel
    }

    /**
     * A missing html value leaves that button's existing text. For example, a one-entry list
     * labels only the cash button.
     */
    private fun bindToggleRadioGroup(param: Parameter) {
        val cashLabel = getHtmlValueValueOrNull(param, CASH_HTML_VALUES_KEY)
        val rentTermsLabel = getHtmlValueValueOrNull(param, RENT_TERMS_HTML_VALUES_KEY)
        cashLabel?.let {
            cashRadioButton.text = it
        }
        rentTermsLabel?.let {
            rentTermsRadioButton.text = it
        }
    }

    private fun bindToggleRadioGroupListener() {
        saleTypeToggleRadioGroup.setOnCheckedChangeListener(saleTypeCheckedChangeListener)
    }

    private fun unbindToggleRadioGroupListener() {
        saleTypeToggleRadioGroup.setOnCheckedChangeListener(null)
    }

    private fun getHtmlValueValueOrNull(param: Parameter, htmlValuesKey: Int): String? {
        val htmlValues: List<HtmlValue>? = param.htmlValuesDescriptor.htmlValues
        return htmlValues?.getOrNull(htmlValuesKey)?.value
    }

    /**
     * Every id other than the cash button's, including -1, maps to RentTerms.
     */
    private fun getSaleTypeState(radioButtonId: Int): SaleTypeState {
        return if (radioButtonId == R.id.layout_advert_post_switcher_sale_type_cash) {
            SaleTypeState.Cash
        } else {
            SaleTypeState.RentTerms
        }
    }

    /**
     * The no-argument bind does nothing; binding happens in the three-argument overload.
     */
    override fun onBind() {}
}
