/*
 * Shows one step of the posting form as a vertical list of parameter views built by
 * PostParameterViewFactory. It relays user actions to the view model through PostRegularContract.
 * The view model receives start, back, next, retry, text and parameter-change events. It streams
 * back the parameter list, validation errors, the button state, navigation and the view to expand
 * next. The fragment keeps no copy of the form values; each event rebuilds them from the
 * container's children through the factory. Navigation results go to the base fragment's
 * sharedController.
 */
package uz.avtoelon.postv3.presentation.screen.regular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.choice.SelectView
import kz.albevo.kolesadesign.expandable_view.ExpandableView
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.childViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.scrollToFocusedChild
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import kz.albevo.sdk.util.kotlin.DefaultKeyboardVisibilityChangeManager
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.domain.validation.model.ValidationError
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory

private const val FIRST_VIEW_INDEX = 0

/**
 * Acts as its own click, keyboard-visibility and parameter-change listener. The parameter-change
 * role is passed to the factory for every view it creates.
 */
class PostRegularFragment : PostAdvertScreenFragment(),
    View.OnClickListener, KeyboardVisibilityChangeListener, PostParameterViewChangedListener {

    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    private lateinit var nextButton: Button
    private lateinit var nextButtonUpped: Button
    private lateinit var nextInactiveButton: Button
    private lateinit var scrollView: ScrollView

    /**
     * Koin creates the view model with the screenData supplied by the base fragment.
     */
    private val postRegularViewModel: PostRegularViewModel by viewModel { parametersOf(screenData) }

    /**
     * This property and controller expose the same view model instance, each narrowed to one
     * contract interface.
     */
    private val liveDataProvider: PostRegularContract.LiveDataProvider by lazy { postRegularViewModel }
    private val controller: PostRegularContract.Controller by lazy { postRegularViewModel }

    private val postParameterViewFactory: PostParameterViewFactory by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val keyboardVisibilityChangeManager: KeyboardVisibilityChangeManager =
        DefaultKeyboardVisibilityChangeManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.fragment_new_post_regular, container, false)

    /**
     * Views must be bound before observers are attached, because every handler touches the
     * lateinit fields and would throw if they were still unset. controller.onStart runs last,
     * after the observers are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

        val rootView = view.rootView
        keyboardVisibilityChangeManager.setKeyboardVisibilityChangeListener(rootView, this)

        observeLiveData()
        controller.onStart()
    }

    override fun onPause() {
        super.onPause()
        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.let { keyboardVisibilityChangeManager.removeKeyboardVisibilityChangeListener(it.rootView) }
    }

    /**
     * Reads the values the views show now and sends them with the back event. It returns false
     * whatever the controller does.
     */
    override fun onBackPressed(): Boolean {
        controller.onBackPressed(getFilledParameters())
        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    /**
     * Only the two active buttons map to an action. The inactive button also has this listener but
     * matches no branch, so tapping it does nothing here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            nextButton.id -> controller.onNextButtonClick(getFilledParameters())
            nextButtonUpped.id -> controller.onNextButtonClick(getFilledParameters())
        }
    }

    /**
     * When the keyboard opens, the scroll view brings the focused child into view. Hiding the
     * keyboard needs no action.
     */
    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            scrollView.scrollToFocusedChild()
        }
    }

    /**
     * Runs select-view expansion again before reporting, so the next empty selection opens as soon
     * as one is picked. The controller gets the changed parameter plus every parameter read from
     * the views.
     */
    override fun onParameterChanged(parameter: PostParameter) {
        handleSelectView()
        controller.onParameterChanged(parameter, getFilledParameters())
    }

    private fun initViews(view: View) {
        view.apply {
            containerView = findViewById(R.id.fragment_post_regular_container)
            progressView = findViewById(R.id.fragment_post_regular_progress)
            nextButton = findViewById(R.id.fragment_post_regular_button)
            nextButtonUpped = findViewById(R.id.fragment_post_regular_button_upped)
            nextInactiveButton = findViewById(R.id.fragment_post_regular_inactive_button)
            scrollView = findViewById(R.id.fragment_post_regular_scroll)

            nextButton.setOnClickListener(this@PostRegularFragment)
            nextButtonUpped.setOnClickListener(this@PostRegularFragment)
            nextInactiveButton.setOnClickListener(this@PostRegularFragment)
            scrollView.setOnTouchListener(HideKeyboardTouchListener())
        }
    }

    /**
     * Parameters and button state use observe. Navigation, validation errors and next-view
     * expansion use the observeOnce extension. All of them are bound to viewLifecycleOwner, not to
     * the fragment.
     */
    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) {
            handlePostParameters(it)
        }

        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner) {
            handlePostNavigation(it)
        }

        liveDataProvider.postParametersValidationErrors.observeOnce(viewLifecycleOwner) {
            handleValidationErrors(it)
        }

        liveDataProvider.postRegularButtonType.observe(viewLifecycleOwner) {
            handleButtonType(it)
        }

        liveDataProvider.expandNextViewLiveData.observeOnce(viewLifecycleOwner) {
            handleExpandNextView(it)
        }
    }

    /**
     * A new parameter list replaces all views. Then focus, select expansion and expandable
     * expansion are applied to the new children, in that order. Loading shows the spinner without
     * clearing the old views, and Failed only hides the spinner.
     */
    private fun handlePostParameters(postParametersState: PostParametersState) {
        when (postParametersState) {
            is PostParametersState.PostParameters -> {
                showParameters(postParametersState.parameters)
                requestFocusFirstInputView()
                handleSelectView()
                handleExpandableView()
                progressView.gone()
            }
            is PostParametersState.Loading -> {
                progressView.show()
            }
            is PostParametersState.Failed -> {
                progressView.gone()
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

    /**
     * Each error is checked against every child, so the work grows as errors times children. A
     * child shows an error only when the parameter in its tag has the same name.
     */
    private fun handleValidationErrors(errors: List<PostParameterValidationError>) {
        for (error in errors) {
            for (childView in containerView.childViews) {
                showValidationError(childView, error)
            }
        }
    }

    // Expands the view that directly follows the one tagged with the given parameter
    private fun handleExpandNextView(parameter: PostParameter) {
        for ((index, childView) in containerView.childViews.withIndex()) {
            if (childView.tag == parameter) {
                // getChildAt returns null past the last child, so a match on the final view
                // expands nothing. For example, a match at index 2 expands child 3 only if that
                // child is an ExpandableView.
                val nextView = containerView.getChildAt(index + 1)
                (nextView as? ExpandableView<*>)?.expand()
                return
            }
        }
    }

    /**
     * Keeps exactly one of the three buttons visible. Active with isButtonUpped shows the upped
     * button, Active otherwise shows the regular one, and Inactive shows the inactive button with
     * its message as text.
     */
    private fun handleButtonType(buttonState: PostRegularButtonType) {
        when (buttonState) {
            is PostRegularButtonType.Active -> {
                if (buttonState.isButtonUpped) {
                    nextButtonUpped.show()
                    nextButton.gone()
                } else {
                    nextButton.show()
                    nextButtonUpped.gone()
                }
                nextInactiveButton.gone()
            }
            is PostRegularButtonType.Inactive -> {
                nextButton.gone()
                nextButtonUpped.gone()
                nextInactiveButton.show()
                nextInactiveButton.text = buttonState.message
            }
        }
    }

    private fun showParameters(parameters: List<PostParameterViewData>) {
        // Rebuilds the list from scratch each time. The third argument is true only for the first
        // entry. If the factory returns null, that entry is skipped, so child indices can fall
        // behind parameter indices.
        containerView.removeAllViews()
        parameters.forEachIndexed { index, parameterData ->
            postParameterViewFactory.createView(
                containerView.context,
                parameterData,
                index == 0,
                this
            )?.let { parameterView ->
                containerView.addView(parameterView)
            }
        }
    }

    private fun requestFocusFirstInputView() {
        // Works only when the first child is an InputView. Otherwise nothing is focused and no
        // text listener is attached.
        val firstParameterView = containerView.childViews.firstOrNull() as? InputView ?: return
        val editText = firstParameterView.editText
        editText.requestFocus()
        editText.showKeyboard()
        // Only this first field's text is forwarded. It goes straight to the view model instead of
        // through controller, which is the same object.
        editText.setOnTextChanged { text ->
            postRegularViewModel.onInputTextChanged(text)
        }
    }

    /**
     * Walks the SelectViews in order, collapsing each one until it reaches the first with an Empty
     * value, which it expands before stopping. For example, with A filled, B empty and C empty, A
     * ends collapsed, B expanded and C untouched. A SelectView the factory cannot map ends the
     * whole pass.
     */
    private fun handleSelectView() {
        for (childView in containerView.childViews) {
            if (childView !is SelectView) continue
            val parameter = postParameterViewFactory.getViewParameter(childView) ?: return
            childView.collapse()
            if (parameter.selectedValue is PostParameterValue.Empty) {
                childView.expand()
                break
            }
        }
    }

    /**
     * Unlike handleSelectView, this never collapses anything. It only expands the first
     * ExpandableView whose value is Empty, and it also returns at the first view it cannot map.
     */
    private fun handleExpandableView() {
        for (childView in containerView.childViews) {
            if (childView !is ExpandableView<*>) continue
            val parameter = postParameterViewFactory.getViewParameter(childView) ?: return
            if (parameter.selectedValue is PostParameterValue.Empty) {
                childView.expand()
                break
            }
        }
    }

    /**
     * Collects, in view order, the parameter of every child the factory can map. Children for
     * which it returns null are left out.
     */
    private fun getFilledParameters(): List<PostParameter> {
        val parameters = mutableListOf<PostParameter>()
        containerView.childViews.forEach { childView ->
            postParameterViewFactory.getViewParameter(childView)?.let { parameters.add(it) }
        }
        return parameters
    }

    private fun showValidationError(childView: View, validationError: PostParameterValidationError) {
        // The tag is read as the view's parameter. Only a Strict error sets a message, through
        // setError.
        val parameter = childView.tag as? PostParameter
        if (parameter?.name == validationError.parameterName && childView is ValidatableView) {
            when (val error = validationError.error) {
                is ValidationError.Strict -> childView.setError(error.errorMessage)
            }
        }
    }
}
