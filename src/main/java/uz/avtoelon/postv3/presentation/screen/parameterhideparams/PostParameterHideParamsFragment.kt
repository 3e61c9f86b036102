/*
 * Shows a form of post parameters, built as child views of one container, and passes user edits
 * and button taps to a view model that answers through LiveData. onViewCreated binds the views,
 * subscribes to the view model's streams and only then calls controller.onStart. Each parameter
 * state rebuilds the container, and each edit re-runs a pass that collapses filled select views
 * and opens the first empty one. The container's children are the form's only state:
 * getFilledParameters reads the current values back from them through the view factory on every
 * change, Next and back press. Navigation, validation errors and expand requests are subscribed
 * with observeOnce, while parameter state and button type use plain observe.
 */
package uz.avtoelon.postv3.presentation.screen.parameterhideparams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.choice.SelectView
import kz.albevo.kolesadesign.expandable_view.ExpandableView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.childViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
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
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist.SelectListView

internal class PostParameterHideParamsFragment :
    PostAdvertScreenFragment(),
    View.OnClickListener,
    PostParameterViewChangedListener {

    /**
     * The view model is created by Koin and receives this screen's screenData as its constructor
     * parameter.
     */
    private val postParameterHideParamsViewModel: PostParameterHideParamsViewModel by viewModel {
        parametersOf(screenData)
    }

    /**
     * The view model is exposed under two contract interfaces: this one is the read side of
     * LiveData streams, and controller below is the command side.
     */
    private val liveDataProvider: PostParameterHideParamsContract.LiveDataProvider
        get() = postParameterHideParamsViewModel

    private val controller: PostParameterHideParamsContract.Controller
        get() = postParameterHideParamsViewModel

    private val postParameterViewFactory: PostParameterViewFactory by inject()

    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    private lateinit var nextButton: Button
    private lateinit var nextInactiveButton: Button
    private lateinit var scrollView: ScrollView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_post_regular, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
        // onStart is called only after every observer is registered, so the states it posts always
        // have a handler.
        controller.onStart()
    }

    override fun onBackPressed(): Boolean {
        // The parameters as currently filled are passed along, so the view model can act on the
        // back press with the user's latest input.
        controller.onBackPressed(getFilledParameters())
        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    override fun onClick(v: View?) {
        // Only the active button's id leads anywhere, so a tap on nextInactiveButton, which shares
        // this listener, is ignored here.
        if (v?.id == nextButton.id) {
            controller.onNextButtonClick(getFilledParameters())
        }
    }

    override fun onParameterChanged(parameter: PostParameter) {
        // The collapse and expand pass runs before the controller is told, so the select views
        // already reflect the new value.
        handleSelectView()
        controller.onParameterChanged(parameter, getFilledParameters())
    }

    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.fragment_post_regular_container)
        progressView = view.findViewById(R.id.fragment_post_regular_progress)
        nextButton = view.findViewById(R.id.fragment_post_regular_button)
        nextInactiveButton = view.findViewById(R.id.fragment_post_regular_inactive_button)
        scrollView = view.findViewById(R.id.fragment_post_regular_scroll)

        nextButton.setOnClickListener(this)
        nextInactiveButton.setOnClickListener(this)
        // A touch anywhere on the scroll area hides the soft keyboard.
        scrollView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        with(liveDataProvider) {
            postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
            postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
            postParametersValidationErrors.observeOnce(viewLifecycleOwner, ::handleValidationErrors)
            postRegularButtonType.observe(viewLifecycleOwner, ::handleButtonType)
            expandNextViewLiveData.observeOnce(viewLifecycleOwner, ::handleExpandNextView)
        }
    }

    private fun handlePostParameters(postParametersState: PostParametersState) {
        when (postParametersState) {
            is PostParametersState.PostParameters -> {
                // The whole form is rebuilt first, and only then is the select view to open chosen
                // from the new children.
                showParameters(postParametersState.parameters)
                handleSelectView()
                progressView.gone()
            }
            is PostParametersState.Failed -> {
                // A failure only hides the progress; a new load is started from onErrorRetryClick.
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
        // Every error is checked against every child, and showValidationError decides whether that
        // pair matches.
        errors.forEach { validationError ->
            containerView.childViews.forEach { childView ->
                showValidationError(childView, validationError)
            }
        }
    }

    private fun handleExpandNextView(parameter: PostParameter) {
        // A child is found when its tag equals the parameter. Only the sibling right after it is
        // expanded, and only if it is an ExpandableView. For the last child, getChildAt returns
        // null and nothing happens.
        containerView.childViews.forEachIndexed { index, view ->
            if (view.tag == parameter) {
                containerView.getChildAt(index + 1)?.let {
                    if (it is ExpandableView<*>) it.expand()
                }
                // Stops after the first match, so a duplicate tag further down is never reached.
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
                // The inactive button's label is replaced with the message from the view model.
                nextInactiveButton.text = buttonState.message
            }
        }
    }

    private fun showParameters(parameters: List<PostParameterViewData>) {
        // Old views are removed first, so a state emitted again does not stack duplicate views.
        containerView.removeAllViews()

        parameters.forEachIndexed { index, postParameterViewData ->
            postParameterViewFactory.createView(
                context = containerView.context,
                parameterViewData = postParameterViewData,
                isFirstView = index == 0,
                viewChangedListener = this@PostParameterHideParamsFragment
            )?.let {
                // When the factory returns null for an item, that item simply has no view.
                containerView.addView(it)
            }
        }
    }

    // Collapses filled select views in order and expands the first one without a value.
    private fun handleSelectView() {
        // The pass runs in child order. For example, with children A (filled select), B (empty
        // select) and C, A is collapsed, B is collapsed and then expanded, and C is left alone.
        // The pass also stops at the first child the factory cannot map to a parameter, and at an
        // empty SelectListView without changing it.
        containerView.childViews.forEach { view ->
            val viewParameter = postParameterViewFactory.getViewParameter(view) ?: return

            if (view is SelectListView && viewParameter.selectedValue is PostParameterValue.Empty) return

            if (view is SelectView) {
                view.collapse()

                if (viewParameter.selectedValue is PostParameterValue.Empty) {
                    view.expand()
                    return
                }
            }
        }
    }

    /**
     * The list keeps the container's child order, and children without a parameter are skipped.
     */
    private fun getFilledParameters(): List<PostParameter> = mutableListOf<PostParameter>().apply {
        containerView.childViews.forEach { view ->
            postParameterViewFactory.getViewParameter(view)?.let { add(it) }
        }
    }

    private fun showValidationError(childView: View, validationError: PostParameterValidationError) {
        val parameter = childView.tag as? PostParameter
        // A child matches when its PostParameter tag has the same name as the error and the child
        // can display an error.
        if (parameter?.name == validationError.parameterName && childView is ValidatableView) {
            with(validationError.error) {
                when (this) {
                    is ValidationError.Strict -> {
                        childView.setError(errorMessage)
                    }
                }
            }
        }
    }
}
