/*
 * Shows a post's description parameters as views built by PostParameterViewFactory, passes user
 * events to the view model and applies what its LiveData emits. onViewCreated binds the views,
 * subscribes and only then calls onStart. Each PostParameters state rebuilds the container. Filled
 * parameters are always read back from the container's children through the factory, on next, back
 * and every parameter change. Navigation goes to sharedController from the base class, while
 * validation errors and expand requests reach child views matched by their PostParameter tag.
 */
package uz.avtoelon.postv3.presentation.screen.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.lifecycle.Observer
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.choice.SelectView
import kz.albevo.kolesadesign.expandable_view.ExpandableView
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.scrollToFocusedChild
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener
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
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory

private const val FIRST_VIEW_INDEX = 0

class PostDescriptionFragment : PostAdvertScreenFragment(),
    View.OnClickListener,
    KeyboardVisibilityChangeListener,
    PostParameterViewChangedListener {

    /**
     * Koin builds the view model with the base class's screenData as its parameter.
     */
    internal val postDescriptionViewModel: PostDescriptionViewModel by viewModel {
        parametersOf(screenData)
    }

    /**
     * This and controller lazily resolve to the same view model, seen through the two contract
     * interfaces.
     */
    private val liveDataProvider: PostDescriptionContract.LiveDataProvider by lazy { postDescriptionViewModel }
    private val controller: PostDescriptionContract.Controller by lazy { postDescriptionViewModel }
    private val postParameterViewFactory: PostParameterViewFactory by inject()

    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    private lateinit var nextButton: Button
    private lateinit var scrollView: ScrollView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_post_description,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before observing and before onStart, because every handler uses the
        // lateinit fields, which throw if read before assignment.
        initViews(view)
        observeLiveData()
        controller.onStart()
    }

    override fun onPause() {
        super.onPause()
        view?.hideKeyboard()
    }

    /**
     * Always returns false after handing the currently filled parameters to the controller.
     */
    override fun onBackPressed(): Boolean {
        controller.onBackPressed(getFilledParameters())
        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    override fun onClick(v: View?) {
        // The id check keeps this listener acting on the next button alone.
        if (v?.id == nextButton.id) {
            controller.onNextButtonClick(getFilledParameters())
        }
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        // Scrolls only when the keyboard appears, so the focused field is brought into view above
        // it.
        if (!isVisible) return
        scrollView.scrollToFocusedChild()
    }

    override fun onParameterChanged(parameter: PostParameter) {
        // Every change sends the changed parameter together with the full list read back from the
        // views.
        controller.onParameterChanged(parameter, getFilledParameters())
    }

    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.fragment_post_description_container)
        progressView = view.findViewById(R.id.fragment_post_description_progress)
        nextButton = view.findViewById(R.id.fragment_post_description_next)
        scrollView = view.findViewById(R.id.fragment_post_description_scroll)
        nextButton.setOnClickListener(this)
        scrollView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        // Parameter state uses plain observe, and the other three streams go through observeOnce
        // from the extension library.
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner, Observer(::handlePostParameters))
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.postParametersValidationErrors.observeOnce(viewLifecycleOwner, ::handleValidationErrors)
        liveDataProvider.expandNextViewLiveData.observeOnce(viewLifecycleOwner, ::handleExpandNextView)
    }

    internal fun handlePostParameters(state: PostParametersState) {
        when (state) {
            is PostParametersState.PostParameters -> {
                // showParameters must run first, because focusing and SelectView handling both act
                // on the children it has just added.
                showParameters(state.parameters)
                requestFocusFirstInputView()
                handleSelectView()
                progressView.gone()
            }
            is PostParametersState.Failed -> {
                // Failure only hides the progress view; a retry arrives later through
                // onErrorRetryClick.
                progressView.gone()
            }
            is PostParametersState.Loading -> {
                progressView.show()
            }
        }
    }

    internal fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> {
                // Passes the next screen's data and its progress value to the shared controller.
                sharedController.onOpenScreen(
                    navigation.screenData,
                    navigation.postScreenProgress
                )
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
     * Ставим фокус на первую вьюху если она не выпадающая список
     */
    private fun requestFocusFirstInputView() {
        // Acts only when the first child is an InputView. In that case the text listener is
        // attached here alone, so only that field reports text changes.
        val inputView = containerView.getChildViews().firstOrNull() as? InputView ?: return
        with(inputView.editText) {
            requestFocus()
            showKeyboard()
            setOnTextChanged {
                postDescriptionViewModel.onInputTextChange(it)
            }
        }
    }

    /**
     * Сворачиваем SelectView,
     * если пользователь не выбрал ниодного параметра - разворачиваем
     */
    private fun handleSelectView() {
        // Example: children [input, select A filled, select B empty, select C]. A is collapsed; B
        // is collapsed, then expanded, and the method returns, so C stays as it was. A SelectView
        // that the factory cannot map also ends the whole method.
        containerView.getChildViews().forEach { view ->
            if (view !is SelectView) return@forEach
            val parseParameter = postParameterViewFactory.getViewParameter(view) ?: return
            view.collapse()
            if (parseParameter.selectedValue !is PostParameterValue.Empty) return@forEach
            view.expand()
            return
        }
    }

    private fun handleValidationErrors(errors: List<PostParameterValidationError>) {
        // An error shows on the ValidatableView whose tag is the parameter that the error names.
        errors.forEach { validationError ->
            containerView.getChildViews().forEach { view ->
                if ((view.tag as? PostParameter)?.name == validationError.parameterName && view is ValidatableView) {
                    // Only Strict errors set a message; any other ValidationError kind leaves the
                    // view unchanged.
                    when (val error = validationError.error) {
                        is ValidationError.Strict -> view.setError(error.errorMessage)
                    }
                }
            }
        }
    }

    internal fun handleExpandNextView(parameter: PostParameter) {
        // Example: if the child tagged with the parameter is at index 2, the child at index 3
        // expands when it is an ExpandableView, and the loop stops at the first match.
        containerView.getChildViews().forEachIndexed { index, view ->
            if (view.tag != parameter) return@forEachIndexed
            // For the last child, getChildAt returns null past the end, so nothing expands.
            val nextView = containerView.getChildAt(index + 1)
            if (nextView is ExpandableView<*>) {
                nextView.expand()
            }
            return
        }
    }

    private fun showParameters(parameters: List<PostParameterViewData>) {
        // Each PostParameters state replaces every child, so views are rebuilt from the new data
        // rather than updated in place.
        containerView.removeAllViews()
        parameters.forEachIndexed { index, viewData ->
            val context = containerView.context
            // Passes true only for the first item and this fragment as the change listener. When
            // the factory returns null, that item gets no view.
            val view = postParameterViewFactory.createView(context, viewData, index == 0, this)
            view?.let { containerView.addView(it) }
        }
    }

    private fun getFilledParameters(): List<PostParameter> {
        // Keeps on-screen order and skips children the factory cannot turn into a parameter.
        return containerView.getChildViews().mapNotNull {
            postParameterViewFactory.getViewParameter(it)
        }
    }
}
