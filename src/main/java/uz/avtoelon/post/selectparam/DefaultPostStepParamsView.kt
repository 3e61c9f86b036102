/*
 * Shows the parameter form for one advert-posting step: a RecyclerView driven by
 * AdvertPostAdapter, a loading overlay, and an active and an inactive next button. Most
 * PostStepParamsView methods forward straight to the adapter. A next click runs the selected
 * values through the injected validator and takes one of three paths. With errors, it marks the
 * fields and sends analytics; with no network, it offers a retry dialog; otherwise it hands the
 * non-null values to the registered listener. Listener callbacks are skipped until
 * setAdvertPostParamsViewListener has been called.
 */
package uz.avtoelon.post.selectparam

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.avtoelon.R
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.inflate
import uz.avtoelon.extensions.show
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.avtoelon.post.domain.model.RentTermsDependentParameters
import uz.avtoelon.post.params.RentTermAdvertPostAnalyticsDelegate
import uz.avtoelon.post.params.SaleTypeState
import uz.avtoelon.post.params.adapter.AdvertPostAdapter
import uz.avtoelon.post.params.adapter.PostParameterListener
import uz.avtoelon.post.params.adapter.PostStepNextButtonVisibilityListener
import uz.avtoelon.post.selectparam.validator.ValidateParametersData
import uz.avtoelon.post.selectparam.validator.ValidateParametersDelegate
import uz.avtoelon.util.AppUtils

/**
 * Implements KoinComponent so the `by inject()` fields below can resolve their dependencies from
 * Koin on first access instead of through the constructor.
 */
class DefaultPostStepParamsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PostStepParamsView, KoinComponent {

    /**
     * Lazily injected; the first real use happens when the next button is clicked.
     */
    private val validateParametersDelegate: ValidateParametersDelegate by inject()
    private val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler by inject()
    private val rentTermAdvertPostAnalyticsDelegate: RentTermAdvertPostAnalyticsDelegate by inject()

    /**
     * Nullable even though init always assigns it, so every use goes through a safe call.
     */
    private var paramsAdapter: AdvertPostAdapter? = null
    private lateinit var paramsRecyclerView: RecyclerView
    private var postStepParamsViewListener: PostStepParamsViewListener? = null
    /**
     * Set by setData; validation falls back to 0 when no category has been set yet.
     */
    private var categoryId: Long? = null
    /**
     * Read inside a posted runnable, so the value at run time decides visibility, not the value
     * when the runnable was posted.
     */
    private var isLoading = false
    private lateinit var loadingView: View
    private lateinit var nextButton: Button
    private lateinit var nextInactiveButton: Button

    // Declared before init, which registers it on the adapter
    private val postParameterListener = object : PostParameterListener {
        // Intentionally empty; plain value clicks need no handling here.
        override fun onValueClicked(parameterKey: String) {
        }

        // Refreshes the rent-terms item for the new sale type, then moves focus back to the
        // clicked row.
        override fun onSaleTypeValueClicked(saleTypeState: SaleTypeState, position: Int) {
            paramsAdapter?.notifyRentTermsItemChanged(saleTypeState)
            paramsAdapter?.requestFocusAt(position)
        }

        override fun onSaleTypeValueChanged(saleType: String?) {
            paramsAdapter?.notifyInitRentTermsItemChanged(saleType)
        }
    }

    init {
        // Must run first: the later findViewById calls need the inflated layout attached to this
        // view.
        inflate(R.layout.layout_advert_post_step_view, true)

        // The adapter is created before the RecyclerView is set up, so the adapter attached there
        // is non-null; listeners are wired last because they need both.
        createParamsAdapter()
        initParamsRecyclerView()

        initViews()
        initListeners()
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
        // Returning false leaves the event unconsumed, so the list still scrolls normally; the
        // listener is only notified of the touch.
        paramsRecyclerView.setOnTouchListener { _, _ ->
            postStepParamsViewListener?.onParamsListViewClicked()
            return@setOnTouchListener false
        }
    }

    private fun changeLoadingVisibility() {
        // Visibility changes are queued on the view. If startLoading and stopLoading both run
        // before the queue drains, both runnables see isLoading == false and the overlay stays
        // invisible.
        loadingView.post {
            loadingView.visibility = if (isLoading) VISIBLE else INVISIBLE
        }
    }

    override fun notifyDataSetChanged() {
        paramsAdapter?.notifyDataSetChanged()
    }

    /**
     * Stores the category id for later validation, then hands the parameters to the adapter.
     */
    override fun setData(params: List<Parameter>, category: Category) {
        categoryId = category.id
        paramsAdapter?.setData(params, category)
    }

    override fun clearData() {
        paramsAdapter?.clearData()
    }

    override fun setState(states: Map<String, Any?>) {
        paramsAdapter?.setState(states)
    }

    /**
     * Fades the list in from fully transparent to opaque over 250 ms.
     */
    override fun animateList() {
        paramsRecyclerView.alpha = 0f
        paramsRecyclerView.animate()
            .alpha(1f)
            .setDuration(250)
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

    override fun setNextButtonVisibilityListener(listener: PostStepNextButtonVisibilityListener) {
        paramsAdapter?.setNextButtonVisibilityListener(listener)
    }

    override fun updateViewState() {
        postStepParamsViewListener?.onUpdateAdvertPostParamsViewState()
    }

    override fun saveViewState() {
        // Nothing is saved when the adapter is null.
        val viewState = paramsAdapter?.getStates()
        if (viewState != null) {
            postStepParamsViewListener?.onSaveAdvertPostParamsViewState(viewState)
        }
    }

    override fun getSelectedValues(): MutableMap<String, Any?> {
        // Falls back to an empty map when there is no adapter.
        return paramsAdapter?.getSelectedValues() ?: mutableMapOf()
    }

    override fun setRentTermsDependentParameters(rentTermsDependentParameters: RentTermsDependentParameters?) {
        paramsAdapter?.setRentTermsDependentParameters(rentTermsDependentParameters)
    }

    override fun setTextNextInactiveButton(@StringRes text: Int) {
        nextInactiveButton.setText(text)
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

    private fun onNextClicked() {
        checkDataAndCreateAdvert()
    }

    /**
     * Loading starts before validation. Every failure branch calls stopLoading, but the success
     * branch leaves the overlay showing for the listener to handle.
     */
    private fun checkDataAndCreateAdvert() {
        if (paramsAdapter == null) {
            postStepParamsViewListener?.onNewAdvertPostParamsError(
                NullPointerException("AdvertPostAdapter is null")
            )
            return
        }
        startLoading()
        // If the adapter returns null, the run block hides loading, reports the error and returns
        // from the whole method.
        var selectedValues: MutableMap<String, Any?> = this.paramsAdapter?.getSelectedValues()
            ?: run {
                stopLoading()
                postStepParamsViewListener?.onNewAdvertPostParamsError(
                    NullPointerException("AdvertPostAdapter.getSelectedValues() is null")
                )
                return
            }
        // The third argument is always null here, and a missing category id becomes 0.
        val validationResult: ValidateParametersData =
            validateParametersDelegate.validateParameters(
                paramsAdapter?.getData(),
                selectedValues,
                null,
                context,
                categoryId ?: 0
            )

        val errors = validationResult.errors
        // Focus is applied before branching; a focus of -1 means no field needs it.
        changePositionFocus(validationResult.focus)

        // Non-null changed values replace the full selection, and removed fields are then merged
        // in, overwriting equal keys. From here on, selectedValues may hold only changed and
        // removed entries.
        this.paramsAdapter?.getChangedValues()?.let { selectedValues = it }
        this.paramsAdapter?.getRemovedFields()?.let { removedValues ->
            selectedValues.putAll(removedValues)
        }
        AppUtils.hideKeyboard(this@DefaultPostStepParamsView)

        // The adapter receives the error map before the rent-term and currency entries are added
        // to it, while analytics gets the extended map.
        if (errors != null) {
            stopLoading()
            paramsAdapter?.setErrors(errors)
            addRentTermsSelectedValues(selectedValues)
            addPriceCurrencyErrors(errors, selectedValues["price.currency"])
            addRentTermsErrors(selectedValues, errors)
            advertPostAnalyticsHandler.sendErrorStateAnalytics(selectedValues, errors, false)
            postStepParamsViewListener?.onNextClickedValidationError()
        } else if (!isInetConnected()) {
            stopLoading()
            showNoConnectionDialog()
        } else {
            // Drops entries that isValueEnabled rejects, e.g. {a=1, b=null} becomes {a=1}.
            val filteredValues: MutableMap<String, Any?> = mutableMapOf()
            for ((key, value) in selectedValues) {
                if (isValueEnabled(value)) {
                    filteredValues[key] = value
                }
            }
            postStepParamsViewListener?.onNextClicked(filteredValues)
        }
    }

    /**
     * -1 is the sentinel for nothing to focus; any other position is focused and scrolled to
     * smoothly.
     */
    private fun changePositionFocus(focusPosition: Int) {
        if (focusPosition != -1) {
            paramsAdapter?.requestFocusAt(focusPosition)
            paramsRecyclerView.smoothScrollToPosition(focusPosition)
        }
    }

    /**
     * Merges the delegate's rent-term values into the same map, overwriting keys it already has.
     */
    private fun addRentTermsSelectedValues(selectedValues: MutableMap<String, Any?>) {
        selectedValues.putAll(
            rentTermAdvertPostAnalyticsDelegate.getRentTermsSelectedValues(selectedValues)
        )
    }

    private fun addRentTermsErrors(
        selectedValues: Map<String, Any?>,
        errors: MutableMap<String, String>
    ) {
        // Rent-term errors come from the delegate using the adapter's dependent-parameter data and
        // are merged over existing entries.
        errors.putAll(
            rentTermAdvertPostAnalyticsDelegate.getRentTermsErrors(
                selectedValues, paramsAdapter?.getRentTermsDependentParameter(), context
            )
        )
    }

    private fun addPriceCurrencyErrors(
        errors: MutableMap<String, String>,
        currencyValue: Any?
    ) {
        // Acts only when a price-user error exists and the currency is a String. For example,
        // errors {price-user=...} with currency "USD" gains price.currency="USD".
        errors[PRICE_USER_KEY] ?: return
        if (currencyValue !is String) return
        errors[PRICE_CURRENCY_KEY] = currencyValue
    }

    private fun isInetConnected() = AppUtils.isNetworkConnected(context)

    private fun showNoConnectionDialog() {
        val title = context.getString(R.string.fragment_advert_post_error)
        val message = context.getString(R.string.fragment_advert_post_error_no_internet_connection)
        showError(
            title = title,
            message = message,
            positiveButton = R.string.fragment_advert_post_retry,
            negativeButton = R.string.fragment_advert_post_cancel
        )
    }

    /**
     * A button whose resource id is 0 is left out. The dialog returned is the one shown by the
     * builder.
     */
    private fun showError(
        title: CharSequence,
        message: CharSequence,
        @StringRes positiveButton: Int,
        @StringRes negativeButton: Int
    ): DialogInterface {
        // Not cancelable, so it can only be closed through its buttons.
        var alertDialogBuilder = AlertDialog.Builder(context, R.style.AvtoelonTheme_Dialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)

        if (positiveButton != 0) {
            // Retry goes back through onNextClicked, which revalidates before checking the network
            // again.
            alertDialogBuilder = alertDialogBuilder.setPositiveButton(positiveButton) { _, _ ->
                onNextClicked()
            }
        }

        if (negativeButton != 0) {
            alertDialogBuilder = alertDialogBuilder.setNegativeButton(negativeButton) { dialog, _ ->
                dialog.dismiss()
            }
        }

        return alertDialogBuilder.show()
    }

    /**
     * Only null counts as disabled; empty strings or false are kept.
     */
    private fun isValueEnabled(value: Any?): Boolean {
        return value != null
    }

    companion object {
        /**
         * Keys shared by the error map and the selected-values map.
         */
        private const val PRICE_USER_KEY = "price-user"
        private const val PRICE_CURRENCY_KEY = "price.currency"
    }

    /**
     * Stores the single listener; a later call replaces the earlier one.
     */
    override fun setAdvertPostParamsViewListener(listener: PostStepParamsViewListener) {
        postStepParamsViewListener = listener
    }

}
