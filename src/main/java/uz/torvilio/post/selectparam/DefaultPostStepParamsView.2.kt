/*
 * Shows the post's parameters in a RecyclerView driven by an AdvertPostAdapter, and validates them
 * when the next button is tapped. Most PostStepParamsView calls go straight to the adapter, while
 * saving and updating state go to the registered PostStepParamsViewListener. A tap on next shows
 * loading, reads the selected values and runs the validation delegate. It then merges changed and
 * removed values and hides the keyboard. Errors go to the adapter, analytics and the listener;
 * with no network a retry dialog appears; otherwise the non-null values go to
 * listener.onNextClicked.
 */
package uz.torvilio.post.selectparam

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.torvilio.R
import uz.torvilio.extensions.hide
import uz.torvilio.extensions.inflate
import uz.torvilio.extensions.show
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.torvilio.post.domain.model.RentTermsDependentParameters
import uz.torvilio.post.params.RentTermAdvertPostAnalyticsDelegate
import uz.torvilio.post.params.SaleTypeState
import uz.torvilio.post.params.adapter.AdvertPostAdapter
import uz.torvilio.post.params.adapter.PostParameterListener
import uz.torvilio.post.params.adapter.PostStepNextButtonVisibilityListener
import uz.torvilio.post.selectparam.validator.ValidateParametersDelegate
import uz.torvilio.util.AppUtils

/**
 * Полный вывод списка параметров в публикацию.
 */
class DefaultPostStepParamsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PostStepParamsView, KoinComponent {

    /**
     * These views are assigned in init by initParamsRecyclerView and initViews, so touching them
     * before those calls throws.
     */
    private lateinit var paramsRecyclerView: RecyclerView
    private lateinit var loadingView: View
    private lateinit var nextButton: Button
    private lateinit var nextInactiveButton: Button

    /**
     * Created once in init; every use goes through ?., so a null adapter turns calls into no-ops
     * or empty results.
     */
    private var paramsAdapter: AdvertPostAdapter? = null

    /**
     * Set by setData; validation falls back to 0 when setData was never called.
     */
    private var categoryId: Long? = null

    private var postStepParamsViewListener: PostStepParamsViewListener? = null

    /**
     * Read inside a posted runnable, so the value when the runnable runs decides visibility:
     * startLoading followed at once by stopLoading leaves the loading view invisible after both
     * posts run.
     */
    private var isLoading = false

    /**
     * Koin resolves these lazily, on first use in checkDataAndCreateAdvert.
     */
    private val validateParametersDelegate by inject<ValidateParametersDelegate>()
    private val advertPostAnalyticsHandler by inject<AdvertPostAnalyticsHandler>()
    private val rentTermAdvertPostAnalyticsDelegate by inject<RentTermAdvertPostAnalyticsDelegate>()

    /**
     * Registered with the adapter in initListeners; it sends sale-type events back to the adapter
     * so the rent-term items refresh.
     */
    private val postParameterListener = object : PostParameterListener {
        override fun onValueClicked(parameterKey: String) = Unit

        override fun onSaleTypeValueChanged(saleType: String) {
            paramsAdapter?.notifyInitRentTermsItemChanged(saleType)
        }

        // Rent-term items are refreshed before focus moves to the clicked position.
        override fun onSaleTypeValueClicked(saleTypeState: SaleTypeState, position: Int) {
            paramsAdapter?.notifyRentTermsItemChanged(saleTypeState)
            paramsAdapter?.requestFocusAt(position)
        }
    }

    init {
        // Inflation must come first, because the findViewById calls below look for its children.
        inflate(R.layout.layout_advert_post_step_view, attach = true)

        // The adapter must exist before initParamsRecyclerView attaches it and before
        // initListeners registers a listener on it.
        createParamsAdapter()
        initParamsRecyclerView()
        initViews()
        initListeners()
    }

    override fun notifyDataSetChanged() {
        paramsAdapter?.notifyDataSetChanged()
    }

    override fun setData(params: List<Parameter>, category: Category) {
        categoryId = category.id
        paramsAdapter?.setData(params, category)
    }

    override fun clearData() {
        paramsAdapter?.clearData()
    }

    override fun setState(parameterState: Map<String, Any>) {
        paramsAdapter?.setState(parameterState)
    }

    /**
     * Fades the list from fully transparent to opaque over 250 ms.
     */
    override fun animateList() {
        ViewCompat.setAlpha(paramsRecyclerView, 0f)
        ViewCompat.animate(paramsRecyclerView)
            .setDuration(250L)
            .alpha(1f)
            .start()
    }

    override fun startLoading() {
        isLoading = true
        changeLoadingVisibility()
    }

    override fun stopLoading() {
        isLoading = false
        changeLoadingVisibility()
    }

    override fun setAdvertPostParamsViewListener(listener: PostStepParamsViewListener?) {
        postStepParamsViewListener = listener
    }

    override fun setNextButtonVisibilityListener(listener: PostStepNextButtonVisibilityListener?) {
        paramsAdapter?.setNextButtonVisibilityListener(listener)
    }

    override fun updateViewState() {
        postStepParamsViewListener?.onUpdateAdvertPostParamsViewState()
    }

    override fun saveViewState() {
        // Nothing is saved when the adapter has no states.
        paramsAdapter?.states?.let {
            postStepParamsViewListener?.onSaveAdvertPostParamsViewState(it)
        }
    }

    override fun getSelectedValues(): Map<String, Any> {
        return paramsAdapter?.getSelectedValues() ?: mapOf()
    }

    override fun setRentTermsDependentParameters(
        rentTermsDependentParameters: RentTermsDependentParameters?
    ) {
        paramsAdapter?.setRentTermsDependentParameters(rentTermsDependentParameters)
    }

    override fun setTextNextInactiveButton(@StringRes resId: Int) {
        nextInactiveButton.setText(resId)
    }

    override fun showNextButton() {
        nextButton.show()
    }

    override fun hideNextButton() {
        nextButton.hide()
    }

    override fun showNextInactiveButton() {
        nextInactiveButton.show()
    }

    override fun hideNextInactiveButton() {
        nextInactiveButton.hide()
    }

    private fun createParamsAdapter() {
        paramsAdapter = AdvertPostAdapter(resources)
    }

    private fun initViews() {
        loadingView = findViewById(R.id.layout_advert_post_step_view_loading_view)
        nextButton = findViewById(R.id.layout_advert_post_step_view_button_next)
        nextInactiveButton = findViewById(R.id.layout_advert_post_step_view_inactive_button_next)
    }

    private fun initParamsRecyclerView() {
        paramsRecyclerView = findViewById(R.id.layout_advert_post_step_view_content)
        paramsRecyclerView.layoutManager = LinearLayoutManager(context)
        paramsRecyclerView.isFocusableInTouchMode = true
        paramsRecyclerView.setHasFixedSize(false)
        paramsRecyclerView.adapter = paramsAdapter
    }

    private fun initListeners() {
        nextButton.setOnClickListener { onNextClicked() }
        paramsAdapter?.setDependentParameterClickListener(postParameterListener)

        // Returning false leaves the touch unconsumed, so scrolling and child handling go on. The
        // listener hears every touch event, moves included.
        paramsRecyclerView.setOnTouchListener { _, _ ->
            postStepParamsViewListener?.onParamsListViewClicked()
            false
        }
    }

    private fun changeLoadingVisibility() {
        // Posting defers the visibility change to the view's message queue instead of applying it
        // at once.
        loadingView.post {
            loadingView.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun onNextClicked() {
        checkDataAndCreateAdvert()
    }

    /**
     * The adapter null check comes before startLoading, so that failure never shows the loading
     * view.
     */
    private fun checkDataAndCreateAdvert() {
        if (paramsAdapter == null) {
            postStepParamsViewListener?.onNewAdvertPostParamsError(
                NullPointerException("AdvertPostAdapter is null")
            )
            return
        }

        startLoading()
        val selectedValues = paramsAdapter?.getSelectedValues()
        if (selectedValues == null) {
            stopLoading()
            postStepParamsViewListener?.onNewAdvertPostParamsError(
                NullPointerException("AdvertPostAdapter.getSelectedValues() is null")
            )
            return
        }

        // The result carries an errors map, null when the values pass, and a focus index, where -1
        // means no position.
        val validateParameterParcel = validateParametersDelegate.validateParameters(
            paramsAdapter?.getData(),
            selectedValues,
            null,
            context,
            categoryId ?: 0
        )
        val errors = validateParameterParcel.errors
        // Focus can move even when errors is null, as long as focus is not -1.
        changePositionFocus(validateParameterParcel.focus)

        // The adapter's changed values are used when present. Removed fields are then put over
        // them and replace entries with the same key.
        val selectedValuesByView = paramsAdapter?.changedValues ?: selectedValues
        val selectedValuesByRemoved = paramsAdapter?.removedFields
        selectedValuesByRemoved?.let { selectedValuesByView.putAll(it) }

        AppUtils.hideKeyboard(this)

        // setErrors receives the map before the rent-term and price-currency entries are added to
        // it. Analytics gets the merged values and the full error map, with false as its third
        // argument.
        if (errors != null) {
            stopLoading()
            paramsAdapter?.setErrors(errors)
            addRentTermsSelectedValues(selectedValuesByView)
            addPriceCurrencyErrors(errors, selectedValuesByView[PRICE_CURRENCY])
            addRentTermsErrors(selectedValuesByView, errors)
            advertPostAnalyticsHandler.sendErrorStateAnalytics(selectedValuesByView, errors, false)
            postStepParamsViewListener?.onNextClickedValidationError()
            return
        }

        // The network check runs after validation, so a user who is offline still sees field
        // errors first.
        if (!isInetConnected()) {
            stopLoading()
            showNoConnectionDialog()
            return
        }

        // Only non-null values are passed on
        val result = linkedMapOf<String, Any?>()
        // linkedMapOf keeps insertion order while null values are dropped; for example {a=1,
        // b=null, c=2} becomes {a=1, c=2}.
        for ((key, value) in selectedValuesByView) {
            if (isValueEnabled(value)) {
                result[key] = value
            }
        }

        postStepParamsViewListener?.onNextClicked(result)
    }

    /**
     * -1 means there is no field to focus or scroll to.
     */
    private fun changePositionFocus(focus: Int) {
        if (focus != -1) {
            paramsAdapter?.requestFocusAt(focus)
            paramsRecyclerView.smoothScrollToPosition(focus)
        }
    }

    /**
     * Whatever the delegate returns overwrites entries with the same keys.
     */
    private fun addRentTermsSelectedValues(selectedValuesByView: MutableMap<String, Any?>) {
        selectedValuesByView.putAll(
            rentTermAdvertPostAnalyticsDelegate.getRentTermsSelectedValues(selectedValuesByView)
        )
    }

    private fun addRentTermsErrors(
        selectedValuesByView: Map<String, Any?>,
        errors: MutableMap<String, String>
    ) {
        // The delegate gets the values, the adapter's rent-term parameters (possibly null) and the
        // context; its entries replace any error with the same key.
        errors.putAll(
            rentTermAdvertPostAnalyticsDelegate.getRentTermsErrors(
                selectedValuesByView,
                paramsAdapter?.rentTermsDependentParameter,
                context
            )
        )
    }

    /**
     * Applies only when price-user already has an error. The currency value is then copied in
     * under the price.currency key; for example a currency of "USD" gives errors["price.currency"]
     * = "USD". A currency that is not a String is ignored.
     */
    private fun addPriceCurrencyErrors(errors: MutableMap<String, String>, currency: Any?) {
        errors[PRICE_USER] ?: return

        (currency as? String)?.let {
            errors[PRICE_CURRENCY] = it
        }
    }

    private fun isInetConnected(): Boolean {
        return AppUtils.isNetworkConnected(context)
    }

    private fun showNoConnectionDialog() {
        val title = context.getString(R.string.fragment_advert_post_error)
        val message = context.getString(R.string.fragment_advert_post_error_no_internet_connection)
        showError(
            title,
            message,
            R.string.fragment_advert_post_retry,
            R.string.fragment_advert_post_cancel
        )
    }

    /**
     * The dialog cannot be cancelled, and a zero resource id leaves out that button. The positive
     * button calls onNextClicked again, so a retry repeats the whole validation and network check.
     * The shown dialog is returned, but the caller here ignores it.
     */
    private fun showError(
        title: CharSequence,
        message: CharSequence,
        positiveButton: Int,
        negativeButton: Int
    ): DialogInterface {
        var builder = AlertDialog.Builder(context, R.style.TorvilioUzbekistanTheme_Dialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)

        if (positiveButton != 0) {
            builder = builder.setPositiveButton(positiveButton) { _, _ -> onNextClicked() }
        }

        if (negativeButton != 0) {
            builder = builder.setNegativeButton(negativeButton) { dialog, _ -> dialog.dismiss() }
        }

        return builder.show()
    }

    private fun isValueEnabled(value: Any?): Boolean {
        return value != null
    }

    /**
     * Keys into the selected-value and error maps used by the price-currency handling.
     */
    private companion object {
        private const val PRICE_USER = "price-user"
        private const val PRICE_CURRENCY = "price.currency"
    }
}
