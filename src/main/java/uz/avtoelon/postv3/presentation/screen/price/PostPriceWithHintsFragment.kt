/*
 * Shows the price step of the advert-posting flow: it builds price and switch inputs from the
 * parameters the view model emits, sends user edits and button clicks back to it, and applies the
 * navigation, validation and button state it publishes. The view model, created with this screen's
 * screenData, acts both as the controller that receives events and as the LiveData source that
 * drives the UI. Views are found and the observers registered before controller.onStart, so the
 * first emissions land on initialized views. Every outgoing event carries the current parameters,
 * read back from the container's child views.
 */
package uz.avtoelon.postv3.presentation.screen.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.showKeyboard
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.childViews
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
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.OnUserFirstInputListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.PriceWithSegmentAndHintChipsView

internal class PostPriceWithHintsFragment :
    PostAdvertScreenFragment(),
    View.OnClickListener,
    PostParameterViewChangedListener,
    OnUserFirstInputListener
{

    // The view model is built with screenData as its constructor parameter; the two properties
    // below expose that one object through separate contract interfaces.
    private val postPriceViewModel by viewModel<PostPriceViewModel> {
        parametersOf(screenData)
    }

    private val liveDataProvider: PostPriceContract.LiveDataProvider by lazy { postPriceViewModel }
    private val controller: PostPriceContract.Controller by lazy { postPriceViewModel }

    private val postParameterViewFactory: PostParameterViewFactory by inject()

    // Holds only the generated parameter views, so its children are the source for
    // getFilledParameters and validation errors.
    private lateinit var containerView: ViewGroup

    private lateinit var progressView: View
    private lateinit var nextButton: Button
    private lateinit var nextInactiveButton: Button
    private lateinit var scrollView: ScrollView
    // Assigned in showParameters and used by the currency and focus helpers, which rely on a price
    // parameter having been rendered first.
    private lateinit var priceView: PriceWithSegmentAndHintChipsView


    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_post_price_with_hints, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit views must be assigned before observers start, because the handlers use
        // them.
        initViews(view)
        observeLiveData()
        // Called after the observers are registered so the view model's first state is received.
        controller.onStart()
    }

    override fun onPause() {
        super.onPause()
        view?.hideKeyboard()
    }

    override fun onBackPressed(): Boolean {
        // Passes the parameters as currently entered to the controller before it handles the back
        // press.
        controller.onBackPressed(getFilledParameters())
        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    override fun onClick(v: View?) {
        // Only nextButton has this fragment as its click listener; the inactive button gets none.
        when (v?.id) {
            nextButton.id -> {
                controller.onNextButtonClick(getFilledParameters())
            }
        }
    }

    override fun onParameterChanged(parameter: PostParameter) {
        controller.onParameterChanged(parameter, getFilledParameters())
    }

    override fun onUserFirstInput(text: String) {
        controller.onUserFirstInput(text)
    }
    //endregion

    //region Initialize
    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.fragment_post_price_container)

        progressView = view.findViewById(R.id.fragment_post_price_progress)
        nextButton = view.findViewById(R.id.fragment_post_price_button)
        nextInactiveButton = view.findViewById(R.id.fragment_post_price_inactive_button)
        scrollView = view.findViewById(R.id.fragment_post_price_scroll)

        nextButton.setOnClickListener(this)
        scrollView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
        // Navigation and validation errors use observeOnce, while parameters and button type use
        // plain observe.
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.postParametersValidationErrors.observeOnce(viewLifecycleOwner, ::handleValidationErrors)
        liveDataProvider.postButtonType.observe(viewLifecycleOwner, ::handleButtonType)
    }

    //endregion

    //region Observing LiveData
    private fun handlePostParameters(postParametersState: PostParametersState) {
        when (postParametersState) {
            is PostParametersState.PostParameters -> {
                // Focus is set after the views are rebuilt, so it targets the new priceView.
                showParameters(postParametersState.parameters)
                setFocusPriceView()
                progressView.gone()
            }
            is PostParametersState.Loading -> progressView.show()
            is PostParametersState.Failed -> progressView.gone()
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> {
                sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)
            }
            is PostRegularNavigation.PostFinish -> {
                sharedController.onPostFinish()
            }
            is PostRegularNavigation.PostClose -> {
                sharedController.onPostClose()
            }
        }
    }

    private fun handleValidationErrors(errors: List<PostParameterValidationError>) {
        // Each error is offered to every child, and showValidationError decides which child it
        // belongs to.
        for (e in errors) {
            for (view in containerView.childViews) {
                showValidationError(view, e)
            }
        }
    }

    private fun handleButtonType(buttonState: PostRegularButtonType) {
        when (buttonState) {
            is PostRegularButtonType.Active -> {
                nextButton.show()
                nextInactiveButton.gone()
            }
            is PostRegularButtonType.Inactive -> {
                nextButton.gone()
                nextInactiveButton.show()
                nextInactiveButton.text = buttonState.message
            }
        }
    }
    //endregion

    //region Always
    private fun showParameters(parameters: List<PostParameterViewData>) {
        // Clearing first keeps a repeated emission from stacking duplicate views.
        containerView.removeAllViews()
        parameters.forEach {
            when (it.postParameter.type) {
                PostParameterType.InputPriceWithHint -> {
                    val postParameter = it.postParameter as PostParameterInputPrice
                    // If the factory returns another view type, that item is skipped and the loop
                    // goes on with the next one.
                    priceView = postParameterViewFactory
                            .createView(containerView.context, it, false, this) as? PriceWithSegmentAndHintChipsView
                            ?: return@forEach

                    priceView.setOnUserFirstInputListener(this)
                    // A segment change reports the normalised currency code from
                    // getSelectedCurrency.
                    priceView.setOnSegmentSelectListener {
                        controller.onCurrencyChanged(getSelectedCurrency())
                    }

                    containerView.addView(priceView)
                }
                PostParameterType.Switch -> {
                    val switchView = postParameterViewFactory
                        .createView(containerView.context, it, false, this) as? LinearLayout
                        ?: return@forEach
                    containerView.addView(switchView)
                }
                else -> Unit
            }
        }
    }

    private fun getSelectedCurrency(): String {
        // Any value other than "1" maps to "2": for example "1" gives "1", while "3" or an empty
        // string gives "2".
        return if (priceView.getFilledCurrency() != "1") "2" else "1"
    }

    private fun setFocusPriceView() {
        priceView.priceEditText.let {
            // An empty price opens the keyboard on the field; a price that is already filled
            // clears focus and hides the keyboard.
            if (priceView.getFilledPrice().isEmpty()) {
                it.requestFocus()
                it.showKeyboard()
            } else {
                it.clearFocus()
                it.hideKeyboard()
            }
        }
    }

    private fun getFilledParameters(): List<PostParameter> {
        // Children for which the factory returns no parameter are dropped, and the rest keep their
        // order in the container.
        return containerView.childViews
            .mapNotNull { postParameterViewFactory.getViewParameter(it) }
    }

    private fun showValidationError(childView: View, validationError: PostParameterValidationError) {
        val parameter = childView.tag as? PostParameter
        // A child matches when its tag is a PostParameter whose name equals the error's
        // parameterName and it can display errors.
        if (parameter?.name == validationError.parameterName && childView is ValidatableView) {
            val error = validationError.error
            // Only Strict errors are shown; other ValidationError kinds are ignored here.
            if (error is ValidationError.Strict) {
                childView.setError(error.errorMessage)
            }
        }
    }
    //endregion
}
