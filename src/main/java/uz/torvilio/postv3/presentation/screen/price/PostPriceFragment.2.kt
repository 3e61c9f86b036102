/*
 * Runs the price step of posting an advert: the view model's state decides which parameter views
 * the screen builds, and those views' current values are read back and sent to the controller
 * whenever the user changes something, presses next or goes back. The steps are:
 * controller.onStart is called, the view model emits a PostParametersState, and showParameters
 * rebuilds the container from it. getFilledParameters rebuilds the list of values from the
 * container's children each time it is called, so the view tree is the only place the values are
 * held. priceView and rentTermsView are lateinit and are assigned only inside showParameters, so
 * any handler that uses them needs the matching parameter to have been shown first.
 */
package uz.torvilio.postv3.presentation.screen.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.childViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterInputPrice
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterType
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.domain.validation.model.ValidationError
import uz.torvilio.postv3.presentation.PostAdvertScreenFragment
import uz.torvilio.postv3.presentation.model.PostParametersState
import uz.torvilio.postv3.presentation.model.PostRegularButtonType
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener
import uz.torvilio.postv3.presentation.screen.model.PostParameterViewData
import uz.torvilio.postv3.presentation.screen.price.model.PostRentTermsViewState
import uz.torvilio.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsRouter
import uz.torvilio.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsDialogListener
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData
import uz.torvilio.postv3.presentation.screen.regular.factory.PostParameterViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.price.AveragePriceView
import uz.torvilio.postv3.presentation.screen.regular.factory.components.price.PriceWithSegmentView
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.OnAddRentTermsBlockListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.RentTermsGroupView

class PostPriceFragment : PostAdvertScreenFragment(),
        View.OnClickListener,
        PostParameterViewChangedListener,
        OnAddRentTermsBlockListener,
        PostSimilarAdvertsDialogListener {

    /**
     * The view model receives screenData as its Koin parameter; liveDataProvider and controller
     * below are this same instance, reached through two contract interfaces.
     */
    private val postPriceViewModel: PostPriceViewModel by viewModel {
        parametersOf(screenData)
    }

    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    private lateinit var nextButton: Button
    private lateinit var nextInactiveButton: Button
    private lateinit var scrollView: ScrollView

    /**
     * Created in code instead of from the layout, and added to the container right after the price
     * view each time the container is rebuilt.
     */
    private lateinit var averagePriceView: AveragePriceView
    private lateinit var saleTypeView: View
    private lateinit var priceView: PriceWithSegmentView
    /**
     * Assigned only when a RentTerms parameter is shown; handleRentTerms reads it, and reading an
     * unset lateinit throws, so that parameter must be shown before any rent terms state is
     * handled.
     */
    private lateinit var rentTermsView: RentTermsGroupView

    private val liveDataProvider: PostPriceContract.LiveDataProvider by lazy { postPriceViewModel }
    private val controller: PostPriceContract.Controller by lazy { postPriceViewModel }
    private val postSimilarAdvertsRouter: PostSimilarAdvertsRouter by inject()
    private val postParameterViewFactory: PostParameterViewFactory by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_post_price, container, false)
    }

    /**
     * initViews must run before the observers are registered, because the handlers use the
     * lateinit views it binds; onStart comes last so the states it causes find both the views and
     * the observers in place.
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

    override fun onBackPressed(): Boolean {
        // The controller is given the values currently in the views before the screen is left.
        controller.onBackPressed(getFilledParameters())
        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    /**
     * Only nextButton and averagePriceView have this fragment as their click listener. A next
     * click sends the current values; an average price click only asks for the similar adverts
     * dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            nextButton.id -> controller.onNextButtonClick(getFilledParameters())
            averagePriceView.id -> controller.onOpenSimilarAdvertsClick()
        }
    }

    override fun onParameterChanged(parameter: PostParameter) {
        controller.onParameterChanged(parameter, getFilledParameters())
    }

    /**
     * Takes focus off the price field and closes the keyboard before the controller is asked to
     * add a rent block.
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
     * Called by the similar adverts dialog, which has this fragment set as its listener in
     * handleOpenSimilarAdverts.
     */
    override fun onPriceSelected(price: String, currency: String) {
        priceView.setPrice(price)
        controller.onPriceSelected()
    }

    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.fragment_post_price_container)
        progressView = view.findViewById(R.id.fragment_post_price_progress)
        nextButton = view.findViewById(R.id.fragment_post_price_button)
        nextInactiveButton = view.findViewById(R.id.fragment_post_price_inactive_button)
        scrollView = view.findViewById(R.id.fragment_post_price_scroll)

        averagePriceView = AveragePriceView(requireContext()).apply {
            setOnClickListener(this@PostPriceFragment)
        }

        nextButton.setOnClickListener(this)

        scrollView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        // Parameters, button type and average price use observe. Navigation, validation errors,
        // rent terms and opening similar adverts use observeOnce.
        with(liveDataProvider) {
            postParametersLiveData.observe(viewLifecycleOwner) { handlePostParameters(it) }
            postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
            postParametersValidationErrors.observeOnce(
                viewLifecycleOwner,
                ::handleValidationErrors
            )
            postButtonType.observe(viewLifecycleOwner) { handleButtonType(it) }
            rentTermsLiveData.observeOnce(viewLifecycleOwner, ::handleRentTerms)
            averagePriceLiveData.observe(viewLifecycleOwner) { handleAveragePrice(it) }
            openSimilarAdvertsLiveData.observeOnce(
                viewLifecycleOwner,
                ::handleOpenSimilarAdverts
            )
        }
    }

    /**
     * Loading shows the progress view, and the other two states hide it. For PostParameters,
     * setFocusPriceView reads priceView, so the list has to include an InputPrice parameter that
     * the factory turned into a PriceWithSegmentView.
     */
    private fun handlePostParameters(postParametersState: PostParametersState) {
        when (postParametersState) {
            is PostParametersState.PostParameters -> {
                showParameters(postParametersState.parameters)
                setFocusPriceView()
                progressView.gone()
            }
            is PostParametersState.Failed -> progressView.gone()
            is PostParametersState.Loading -> progressView.show()
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    /**
     * Each error is checked against every child, so 2 errors and 5 children give 10 checks.
     * showValidationError decides which child, if any, shows the message.
     */
    private fun handleValidationErrors(errors: List<PostParameterValidationError>) {
        errors.forEach { error ->
            containerView.childViews.forEach { childView ->
                showValidationError(childView, error)
            }
        }
    }

    /**
     * Exactly one of the two buttons is visible at a time. The inactive one shows the state's
     * message, and no click listener is set on it here.
     */
    private fun handleButtonType(buttonState: PostRegularButtonType) {
        when (buttonState) {
            is PostRegularButtonType.Active -> {
                nextButton.show()
                nextInactiveButton.gone()
            }
            is PostRegularButtonType.Inactive -> {
                nextButton.gone()
                nextInactiveButton.show()
                nextInactiveButton.setText(buttonState.message)
            }
        }
    }

    private fun handleRentTerms(rentTerms: PostRentTermsViewState) {
        when (rentTerms) {
            PostRentTermsViewState.Show -> {
                rentTermsView.show()
            }

            PostRentTermsViewState.Hide -> {
                rentTermsView.gone()
            }
        }
    }

    private fun handleAveragePrice(averagePriceViewData: AveragePriceViewData) {
        averagePriceView.configureAverageText(averagePriceViewData)
    }

    /**
     * The dialog uses the currency currently filled in priceView. If the context is not an
     * AppCompatActivity, the dialog is created but not shown.
     */
    private fun handleOpenSimilarAdverts(unit: Unit) {
        val dialog = postSimilarAdvertsRouter.createDialog(priceView.filledCurrency)
        dialog.postSimilarAdvertsDialogListener = this
        val activity = context as? AppCompatActivity ?: return
        dialog.show(activity.supportFragmentManager, null)
    }

    /**
     * The container is emptied first, so each new state replaces the views instead of adding to
     * them. Views are added in list order. When the factory returns null or a view of an
     * unexpected type, that parameter is skipped.
     */
    private fun showParameters(parameters: List<PostParameterViewData>) {
        containerView.removeAllViews()
        parameters.forEach { parameterViewData ->
            when (parameterViewData.postParameter.type) {
                PostParameterType.Segment -> {
                    // These bare casts do nothing but check the type: a parameter whose class does
                    // not match its type throws ClassCastException.
                    parameterViewData.postParameter as PostParameterList
                    val context = containerView.context
                    val view = postParameterViewFactory.createView(
                        context,
                        parameterViewData,
                        parentLayoutIsConstraint = true,
                        parameterViewChangedListener = this
                    ) ?: return@forEach
                    saleTypeView = view
                    containerView.addView(view)
                }
                PostParameterType.InputPrice -> {
                    parameterViewData.postParameter as PostParameterInputPrice
                    val context = containerView.context
                    priceView = postParameterViewFactory.createView(
                        context,
                        parameterViewData,
                        parentLayoutIsConstraint = false,
                        parameterViewChangedListener = this
                    ) as? PriceWithSegmentView ?: return@forEach
                    containerView.addView(priceView)
                    // The same averagePriceView instance is added on every rebuild. removeAllViews
                    // above has already detached it, so adding it again does not fail because of
                    // an existing parent.
                    containerView.addView(averagePriceView)
                }
                PostParameterType.RentTerms -> {
                    parameterViewData.postParameter as PostParameterList
                    val context = containerView.context
                    val view = postParameterViewFactory.createView(
                        context,
                        parameterViewData,
                        parentLayoutIsConstraint = false,
                        parameterViewChangedListener = this
                    ) as? RentTermsGroupView ?: return@forEach

                    // Registering the fragment sends onAddRentBlock and onRentBlockAdded from this
                    // view back to this fragment.
                    rentTermsView = view.apply {
                        onAddRentTermsBlockListener = this@PostPriceFragment
                    }
                    containerView.addView(rentTermsView)
                }

                PostParameterType.Switch -> {
                    val context = containerView.context
                    val view =
                        postParameterViewFactory.createView(
                            context,
                            parameterViewData,
                            parentLayoutIsConstraint = false,
                            parameterViewChangedListener = this
                        ) as? LinearLayout
                            ?: return@forEach

                    // Only Switch views get layout params here: full width, wrap-content height
                    // and a top margin of margin_8x. The other types are added without setting
                    // any.
                    val linearLayoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                    linearLayoutParams.setMargins(
                            0,
                            resources.getDimensionPixelSize(R.dimen.margin_8x),
                            0,
                            0
                        )

                    view.layoutParams = linearLayoutParams

                    containerView.addView(view)
                }

                // Any other parameter type is skipped
                else -> return@forEach
            }
        }
    }

    /**
     * When the price is empty, the field takes focus and the keyboard opens so the user can type
     * at once. When a price is already filled, the field loses focus and the keyboard is closed.
     */
    private fun setFocusPriceView() {
        with(priceView.priceEditText) {
            if (priceView.filledPrice.isEmpty()) {
                requestFocus()
                showKeyboard()
            } else {
                clearFocus()
                hideKeyboard()
            }
        }
    }

    /**
     * Goes through the container's children in order and keeps what the factory reads from each
     * one. Children for which the factory returns null are dropped, so the result can be shorter
     * than the number of children.
     */
    private fun getFilledParameters(): List<PostParameter> {
        return containerView.childViews.mapNotNull { view ->
            postParameterViewFactory.getViewParameter(view)
        }
    }

    private fun showValidationError(
            childView: View,
            validationError: PostParameterValidationError
    ) {
        // The child's tag is expected to hold its PostParameter. A missing tag, or a tag of
        // another type, gives a null name, and a null name matches only an error whose
        // parameterName is also null.
        val viewParameter = childView.tag as? PostParameter
        if (viewParameter?.name == validationError.parameterName
                && childView is ValidatableView
        ) {
            // Only ValidationError.Strict sets a message on the view. Any other error kind leaves
            // the view as it is.
            when (val error = validationError.error) {
                is ValidationError.Strict -> {
                    childView.setError(error.errorMessage)
                }
            }
        }
    }
}
