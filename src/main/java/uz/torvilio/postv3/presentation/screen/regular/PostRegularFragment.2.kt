/*
 * Builds a form of post parameter views from view-model state and reports edits, back presses and
 * next-button clicks to the controller, each time with the parameter list read back from those
 * views. Startup wires the views, registers the keyboard listener, subscribes to the view model
 * and only then calls controller.onStart. Each parameter state rebuilds the container through
 * PostParameterViewFactory, then focuses, collapses and expands views by their order in the
 * container. The child views are the form's only state here: getFilledParameters asks the factory
 * for the parameter behind each child. Navigation events pass on to sharedController, and
 * validation errors are matched to views by the tag name.
 */
package uz.torvilio.postv3.presentation.screen.regular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.choice.SelectView
import kz.albevo.kolesadesign.expandable_view.ExpandableView
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.childViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import kz.albevo.sdk.util.extension.view.scrollToFocusedChild
import kz.albevo.sdk.util.kotlin.DefaultKeyboardVisibilityChangeManager
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager

import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.domain.validation.model.ValidationError
import uz.torvilio.postv3.presentation.PostAdvertScreenFragment
import uz.torvilio.postv3.presentation.model.PostParametersState
import uz.torvilio.postv3.presentation.model.PostRegularButtonType
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener
import uz.torvilio.postv3.presentation.screen.model.PostParameterViewData
import uz.torvilio.postv3.presentation.screen.regular.factory.PostParameterViewFactory

/**
 * Acts as its own click, keyboard-visibility and parameter-change listener, so each callback below
 * is triggered by views or the keyboard manager, not called directly.
 */
@Suppress("TooManyFunctions")
internal class PostRegularFragment : PostAdvertScreenFragment(), View.OnClickListener,
    KeyboardVisibilityChangeListener, PostParameterViewChangedListener {

    /**
     * Holds one child per created parameter view in list order; handleSelectView,
     * handleExpandableView and handleExpandNextView all depend on that order.
     */
    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    /**
     * Only one of nextButton and nextInactiveButton is visible at a time, switched by
     * handleButtonType.
     */
    private lateinit var nextButton: Button
    private lateinit var nextInactiveButton: Button
    private lateinit var scrollView: ScrollView

    /**
     * Built with screenData from the base class; liveDataProvider and controller below resolve
     * lazily to this same view-model instance, seen through two contract interfaces.
     */
    internal val postRegularViewModel by viewModel<PostRegularViewModel> { parametersOf(screenData) }
    private val liveDataProvider: PostRegularContract.LiveDataProvider by lazy(::postRegularViewModel)
    private val controller: PostRegularContract.Controller by lazy(::postRegularViewModel)
    private val postParameterViewFactory by inject<PostParameterViewFactory>()
    /**
     * The listener is registered on the root view in onViewCreated and removed again in
     * onDestroyView.
     */
    private val keyboardVisibilityChangeManager: KeyboardVisibilityChangeManager =
        DefaultKeyboardVisibilityChangeManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_new_post_regular, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are found before observers are attached because every handler uses these lateinit
        // fields.
        initViews(view)
        keyboardVisibilityChangeManager.setKeyboardVisibilityChangeListener(view.rootView, this)
        observeLiveData()
        // The controller is started only after the views and observers exist.
        controller.onStart()
    }

    override fun onPause() {
        super.onPause()

        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be null at this point, so removal is skipped then.
        view?.let {
            keyboardVisibilityChangeManager.removeKeyboardVisibilityChangeListener(it.rootView)
        }
    }

    override fun onBackPressed(): Boolean {
        // Sends the values currently in the form, then always returns false.
        controller.onBackPressed(getFilledParameters())

        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            nextButton.id -> {
                controller.onNextButtonClick(getFilledParameters())
            }
        }
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        // Only the keyboard appearing matters; scrolling keeps the focused field in sight above
        // it.
        if (!isVisible) return

        scrollView.scrollToFocusedChild()
    }

    override fun onParameterChanged(parameter: PostParameter) {
        // Select views are re-evaluated before the controller hears of the change, so their
        // collapse and expand state follows the new value.
        handleSelectView()
        controller.onParameterChanged(parameter, getFilledParameters())
    }

    private fun initViews(view: View) {
        with(view) {
            containerView = findViewById(R.id.fragment_post_regular_container)
            progressView = findViewById(R.id.fragment_post_regular_progress)
            nextButton = findViewById(R.id.fragment_post_regular_button)
            nextInactiveButton = findViewById(R.id.fragment_post_regular_inactive_button)
            scrollView = findViewById(R.id.fragment_post_regular_scroll)
        }

        nextButton.setOnClickListener(this)
        nextInactiveButton.setOnClickListener(this)
        scrollView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        with(liveDataProvider) {
            postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
            // Navigation, validation errors and expand-next use observeOnce, while parameter state
            // and button type use plain observe.
            postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
            postParametersValidationErrors.observeOnce(viewLifecycleOwner, ::handleValidationErrors)
            postRegularButtonType.observe(viewLifecycleOwner, ::handleButtonType)
            expandNextViewLiveData.observeOnce(viewLifecycleOwner, ::handleExpandNextView)
        }
    }

    private fun handlePostParameters(postParametersState: PostParametersState) {
        // Loading shows progress; PostParameters rebuilds the form and hides it; Failed only hides
        // progress and leaves any existing views in place.
        when (postParametersState) {
            is PostParametersState.PostParameters -> {
                showParameters(postParametersState.parameters)
                // Does nothing when showParameters added no view to the container.
                requestFocusFirstInputView()
                handleSelectView()
                handleExpandableView()
                progressView.gone()
            }
            is PostParametersState.Failed -> {
                progressView.gone()
            }
            is PostParametersState.Loading -> {
                progressView.show()
            }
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
        // Every error is checked against every child, so 2 errors and 5 children make 10 checks;
        // showValidationError keeps only the matching ones.
        errors.forEach {
            containerView.childViews.forEach { childView ->
                showValidationError(childView, it)
            }
        }
    }

    /**
     * Finds the first child whose tag equals the parameter and expands the child right after it
     * only if that one is an ExpandableView; for the last child getChildAt returns null, so
     * nothing expands.
     */
    private fun handleExpandNextView(parameter: PostParameter) {
        containerView
            .childViews
            .forEachIndexed { index, view ->
                if (view.tag == parameter) {
                    (containerView.getChildAt(index + 1) as? ExpandableView)?.expand()
                    return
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
                // The inactive variant shows the message from the state as its text.
                nextInactiveButton.text = buttonState.message
            }
        }
    }

    private fun showParameters(parameters: List<PostParameterViewData>) {
        // Each PostParameters state rebuilds the form from scratch, dropping the previous views
        // and whatever they held.
        containerView.removeAllViews()

        parameters.forEachIndexed { index, parameter ->
            val view = postParameterViewFactory.createView(
                containerView.context,
                parameter,
                index == 0,
                this
            )

            // The factory may return null; that parameter gets no view, so child indices can fall
            // behind list indices.
            view?.let { containerView.addView(it) }
        }
    }

    /**
     * Only the first child is looked at; if it is not an InputView nothing gets focus.
     */
    private fun requestFocusFirstInputView() {
        val childView = containerView.childViews.firstOrNull()
        if (childView is InputView) {
            childView.editText.requestFocus()
            childView.editText.showKeyboard()
        }
    }

    private fun handleSelectView() {
        // collapse the leading select views and expand the first one with empty data
        containerView
            .childViews
            .forEach { parameter ->
                if (parameter is SelectView) {
                    // This return leaves handleSelectView entirely, since forEach is inline, so
                    // later select views are not touched either.
                    val viewParameter = postParameterViewFactory.getViewParameter(parameter) ?: return

                    parameter.collapse()

                    // show first select view with empty data
                    val value = viewParameter.selectedValue
                    if (value is PostParameterValue.Empty) {
                        parameter.expand()
                        return
                    }
                } else {
                    // stop going through the views at the first one that is not a select view
                    return
                }
            }
    }

    private fun handleExpandableView() {
        containerView
            .childViews
            .forEach { parameter ->
                if (parameter !is ExpandableView) return@forEach

                // Both returns here end the whole method: at the first expandable view without a
                // factory parameter, or after expanding the first empty one.
                val viewParameter = postParameterViewFactory.getViewParameter(parameter) ?: return

                // show first expandable view with empty data
                val value = viewParameter.selectedValue
                if (value is PostParameterValue.Empty) {
                    parameter.expand()
                    return
                }
            }
    }

    private fun getFilledParameters(): List<PostParameter> {
        // The result follows child order; children the factory cannot map to a parameter are
        // dropped.
        return containerView
            .childViews
            .mapNotNull {
                postParameterViewFactory.getViewParameter(it)
            }
    }

    private fun showValidationError(childView: View, validationError: PostParameterValidationError) {
        val postParameter = childView.tag as? PostParameter
        // Both the tag's parameter name and the error's name must match, and the view must accept
        // errors through ValidatableView.
        if (postParameter?.name == validationError.parameterName && childView is ValidatableView) {
            val error = validationError.error

            // Only Strict errors are shown on the view; any other kind of error is ignored here.
            if (error is ValidationError.Strict) {
                childView.setError(error.errorMessage)
            }
        }
    }
}
