/*
 * Runs the price step of posting an advert. The view model sends parameter, average-price, button,
 * navigation and validation updates through LiveData, and this fragment turns them into views
 * inside containerView. User actions such as next, back, currency segment, price chips, rent block
 * and first input go back to the controller, usually along with the parameters read from the
 * current child views. initViews runs first, then observeLiveData, then controller.onStart. The
 * average-price handlers depend on priceView, which exists only after showParameters has built it.
 */
package uz.avtoelon.postv3.presentation.screen.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import kotlin.LazyThreadSafetyMode
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputPrice
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.domain.validation.model.ValidationError
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsDialogListener
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.AveragePriceView
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.OnUserFirstInputListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.PriceWithSegmentAndChipsView
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.OnAddRentTermsBlockListener

internal class PostPriceFragment : PostAdvertScreenFragment(),
    View.OnClickListener,
    PostParameterViewChangedListener,
    OnAddRentTermsBlockListener,
    PostSimilarAdvertsDialogListener,
    PriceWithSegmentAndChipsView.OnPriceChipsListener,
    OnUserFirstInputListener {

    /**
     * The view model is built with this screen's screenData. The two properties below expose that
     * same instance through the separate LiveDataProvider and Controller contracts.
     */
    private val postPriceViewModel: PostPriceViewModel by viewModel { parametersOf(screenData) }
    private val liveDataProvider: PostPriceContract.LiveDataProvider by lazy(::postPriceViewModel)
    private val controller: PostPriceContract.Controller by lazy(::postPriceViewModel)

    private val postParameterViewFactory: PostParameterViewFactory by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The fields below are lateinit. priceView is assigned only in showParameters, when the
     * factory returns a PriceWithSegmentAndChipsView, so reading it earlier throws.
     */
    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    private lateinit var nextButton: Button
    private lateinit var scrollView: ScrollView
    /**
     * Created in code rather than found in the layout, so the same instance is re-added to the
     * container each time the parameters are rebuilt.
     */
    private lateinit var averagePriceView: AveragePriceView
    private lateinit var priceView: PriceWithSegmentAndChipsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_post_price, container, false)
    }

    /**
     * initViews must come before observeLiveData, because the handlers read the views it assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()

        controller.onStart()
    }

    override fun onPause() {
        super.onPause()
        view?.hideKeyboard()
    }

    /**
     * Hands the current filled parameters to the controller and always returns false. Any
     * navigation arrives later through postNavigationLiveData.
     */
    override fun onBackPressed(): Boolean {
        controller.onBackPressed(getFilledParameters())
        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    /**
     * Matches the clicked view by id. The average price is computed in the currency currently
     * selected in priceView, and that same currency is sent with it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            nextButton.id -> {
                controller.onNextButtonClick(getFilledParameters())
            }
            averagePriceView.id -> {
                val price = averagePriceView.getAveragePrice(priceView.filledCurrency)
                controller.onAveragePriceClicked(price, priceView.filledCurrency)
            }
        }
    }

    /**
     * Each change sends the changed parameter plus a fresh snapshot of every filled parameter.
     */
    override fun onParameterChanged(parameter: PostParameter) {
        controller.onParameterChanged(parameter, getFilledParameters())
    }

    override fun onUserFirstInput(text: String) {
        controller.onUserFirstInput(text)
    }

    /**
     * The price field loses focus and the keyboard closes before the controller is told, so the
     * keyboard is not left open over the new block.
     */
    override fun onAddRentBlock() {
        priceView.clearFocus()
        priceView.hideKeyboard()
        controller.onAddRentBlock()
    }

    override fun onRentBlockAdded() {
        controller.onRentBlockAdded()
    }

    /**
     * Writes the chosen price into the field as text, then notifies the controller.
     */
    override fun onPriceSelected(price: String, currency: String) {
        priceView.setPrice(price)
        controller.onPriceSelected()
    }

    /**
     * The chip callbacks here and below call the view model directly rather than going through the
     * Controller contract.
     */
    override fun onPriceChipsViewed() {
        postPriceViewModel.onPriceChipsViewed()
    }

    override fun onPriceChipsNotViewed() {
        postPriceViewModel.onPriceChipsNotViewed()
    }

    override fun onPriceChipSelected(priceSelected: Long, priceCurrency: String) {
        postPriceViewModel.onPriceChipSelected(priceSelected, priceCurrency)
    }

    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.fragment_post_price_container)
        progressView = view.findViewById(R.id.fragment_post_price_progress)
        nextButton = view.findViewById(R.id.fragment_post_price_button)
        scrollView = view.findViewById(R.id.fragment_post_price_scroll)
        averagePriceView = AveragePriceView(requireContext())

        averagePriceView.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        // Touching the scroll area hides the keyboard.
        scrollView.setOnTouchListener(HideKeyboardTouchListener())
    }

    /**
     * Navigation, validation errors, clicked average price and currency changes use observeOnce.
     * The others use observe, which hands the latest value to a newly registered observer.
     */
    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.postParametersValidationErrors.observeOnce(viewLifecycleOwner, ::handleValidationErrors)
        liveDataProvider.postButtonType.observe(viewLifecycleOwner, ::handleButtonType)
        liveDataProvider.averagePriceLiveData.observe(viewLifecycleOwner, ::handleAveragePrice)
        liveDataProvider.averagePriceRangeLiveData.observe(viewLifecycleOwner, ::handleAveragePriceRange)
        liveDataProvider.clickedAveragePriceLiveData.observeOnce(viewLifecycleOwner, ::handleAveragePriceClicked)
        liveDataProvider.currencyChangedLiveData.observeOnce(viewLifecycleOwner, ::handleCurrencyChanged)
    }

    /**
     * Failed and PostParameters both hide the progress view. Only Loading shows it.
     */
    private fun handlePostParameters(postParametersState: PostParametersState) {
        when (postParametersState) {
            is PostParametersState.PostParameters -> {
                // Rebuilds the views first, because setFocusPriceView and the range handler below
                // read priceView.
                showParameters(postParametersState.parameters)
                setFocusPriceView()
                // The average price loads beside the parameters: a range that came first is shown now.
                liveDataProvider.averagePriceRangeLiveData.value?.let(::handleAveragePriceRange)
                progressView.gone()
            }
            is PostParametersState.Failed -> progressView.gone()
            is PostParametersState.Loading -> progressView.show()
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(
                navigation.screenData,
                navigation.postScreenProgress
            )
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    /**
     * Every error is checked against every child view. A child shows a message only when its tag
     * names the same parameter.
     */
    private fun handleValidationErrors(errors: List<PostParameterValidationError>) {
        for (error in errors) {
            for (childView in containerView.getChildViews()) {
                showValidationError(childView, error)
            }
        }
    }

    /**
     * Inactive removes the button from the layout with gone rather than disabling it.
     */
    private fun handleButtonType(buttonState: PostRegularButtonType) {
        when (buttonState) {
            is PostRegularButtonType.Active -> nextButton.show()
            is PostRegularButtonType.Inactive -> nextButton.gone()
        }
    }

    /**
     * Updates only the average-price text and, unlike the range handler, works before priceView
     * exists.
     */
    private fun handleAveragePrice(averagePriceViewData: AveragePriceViewData) {
        averagePriceView.configureAverageText(averagePriceViewData)
    }

    private fun handleAveragePriceRange(averagePriceViewData: AveragePriceViewData) {
        // Before the parameters the price view is not there yet; handlePostParameters shows the range with it.
        if (!::priceView.isInitialized) return
        averagePriceView.configureAverageText(averagePriceViewData)
        priceView.setAveragePriceRangeItems(averagePriceViewData.postAveragePriceRange)
        // After the chips are refreshed, the text is set again for whatever currency is selected
        // now.
        val currency = priceView.filledCurrency
        changeAveragePriceTextOnCurrencyChange(currency)
    }

    /**
     * Writes the price as plain digits, for example 15000L becomes "15000".
     */
    private fun handleAveragePriceClicked(price: Long) {
        priceView.setPrice(price.toString())
    }

    private fun handleCurrencyChanged(currency: String) {
        changeAveragePriceTextOnCurrencyChange(currency)
    }

    /**
     * Clears the container first so a repeated emission does not add duplicate views. Only
     * InputPrice parameters get a view; all other types are skipped.
     */
    private fun showParameters(parameters: List<PostParameterViewData>) {
        containerView.removeAllViews()
        for (parameter in parameters) {
            when (parameter.postParameter.type) {
                PostParameterType.InputPrice -> {
                    val postParameter = parameter.postParameter as PostParameterInputPrice
                    // If the factory returns some other view type, continue skips this parameter
                    // before the assignment, so priceView keeps any earlier value and nothing is
                    // added.
                    priceView = postParameterViewFactory.createView(
                        containerView.context,
                        parameter,
                        false,
                        this
                    ) as? PriceWithSegmentAndChipsView
                        ?: continue

                    containerView.addView(priceView)
                    // The average-price view is always placed directly below the price view.
                    containerView.addView(averagePriceView)

                    // The segment callback passes the currency through getSelectedCurrency before
                    // telling the controller.
                    priceView.setOnSegmentSelectListener {
                        val currency = getSelectedCurrency()
                        controller.onCurrencyChanged(currency)
                    }

                    priceView.setOnPriceChipSelectedListener(this)
                    priceView.setOnUserFirstInputListener(this)
                }
                else -> Unit
            }
        }
    }

    /**
     * Collapses the filled currency to two values: "1" stays "1", and anything else, for example
     * "3" or an empty string, becomes "2".
     */
    private fun getSelectedCurrency(): String {
        return if (priceView.filledCurrency != "1") {
            "2"
        } else {
            "1"
        }
    }

    private fun changeAveragePriceTextOnCurrencyChange(currency: String) {
        averagePriceView.setAveragePriceTextAccordingToSelectedCurrency(currency)
    }

    /**
     * An empty price field gets focus and the keyboard, inviting input. A filled one is unfocused
     * and the keyboard hidden.
     */
    private fun setFocusPriceView() {
        val priceFocusView = priceView.priceEditText
        val filledPrice = priceView.filledPrice
        if (filledPrice.isEmpty()) {
            priceFocusView.requestFocus()
            priceFocusView.showKeyboard()
        } else {
            priceFocusView.clearFocus()
            priceFocusView.hideKeyboard()
        }
    }

    /**
     * Walks the container's children in order and keeps only those the factory maps to a
     * parameter. Views it returns null for, such as the average-price view, add nothing.
     */
    private fun getFilledParameters(): List<PostParameter> {
        return mutableListOf<PostParameter>().also {
            for (childView in containerView.getChildViews()) {
                val postParameter = postParameterViewFactory.getViewParameter(childView)
                if (postParameter != null) {
                    it.add(postParameter)
                }
            }
        }
    }

    /**
     * A child qualifies only if its tag is a PostParameter whose name matches the error and it
     * implements ValidatableView. Only Strict errors set a message; other ValidationError kinds
     * are ignored.
     */
    private fun showValidationError(childView: View, validationError: PostParameterValidationError) {
        val viewParameter = childView.tag as? PostParameter
        if (viewParameter?.name == validationError.parameterName && childView is ValidatableView) {
            val error = validationError.error
            if (error is ValidationError.Strict) {
                childView.setError(error.errorMessage)
            }
        }
    }
}
