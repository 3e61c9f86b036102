/*
 * Builds a spare-part advert form from the parameter state the view model emits, with one view per
 * parameter made by an injected factory. On Next or Back it reads values back from those views and
 * passes them to the view model. onViewCreated binds the views, subscribes to three live data
 * streams and only then calls controller.onStart, so the first state arrives with observers
 * already attached. List parameters shown as selector views open either a brand dialog or a
 * generic bottom sheet, and the picked item is written into the view, which is where
 * getFilledParameters later reads it. Returned validation errors are matched to child views by
 * parameter name and shown, and the screen scrolls to the view named by the first error.
 */
package uz.avtoelon.postv3.presentation.screen.parameterspare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.lifecycle.Observer
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.segment.post.PostTitleWithSegmentView
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.domain.validation.model.ValidationError
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.mapper.PostParameterListItemViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandBottomSheetDialogRouter
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.parameter.PostBrandParameterSelectListener
import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterClickListener
import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterListBottomSheetRouter
import uz.avtoelon.postv3.presentation.screen.parameterspare.view.ParameterSpareSelectorView
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.markSelected

internal class PostSpareParameterFragment : PostAdvertScreenFragment(), PostParameterViewChangedListener {

    /**
     * The view model is created with screenData as a Koin parameter, and both contract properties
     * below resolve to this same instance, so state and commands go through one object.
     */
    private val postSpareParameterViewModel: PostSpareParameterViewModel by viewModel(
        parameters = { parametersOf(screenData) }
    )

    private val liveDataProvider: PostSpareParamsContract.LiveDataProvider by lazy {
        postSpareParameterViewModel
    }

    private val controller: PostSpareParamsContract.Controller by lazy { postSpareParameterViewModel }

    private val postParameterViewFactory: PostParameterViewFactory by inject()
    private val postParameterListBottomSheetRouter: PostParameterListBottomSheetRouter by inject()
    private val postBrandBottomSheetDialogRouter: PostBrandBottomSheetDialogRouter by inject()
    private val postParameterListItemViewDataMapper: PostParameterListItemViewDataMapper by inject()

    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    private lateinit var nextButtonUpped: Button
    private lateinit var scrollView: ScrollView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_post_spare, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
        // Called after observeLiveData so whatever state onStart produces is rendered by the
        // observers just attached.
        controller.onStart()
    }

    override fun onBackPressed(): Boolean {
        // Values are collected from the current views rather than cached, so the controller gets
        // whatever is on screen; the method returns false whatever the controller does.
        controller.onBackPressed(getFilledParameters())
        return false
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    private fun initViews(view: View) {
        containerView = view.findViewById(R.id.fragment_post_regular_container)
        progressView = view.findViewById(R.id.fragment_post_regular_progress)
        nextButtonUpped = view.findViewById(R.id.fragment_post_regular_button_upped)
        scrollView = view.findViewById(R.id.fragment_post_regular_scroll)

        nextButtonUpped.setOnClickListener {
            controller.onNextButtonClick(getFilledParameters())
        }

        scrollView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        // Parameter state is observed for the whole view lifecycle, while navigation and
        // validation errors go through the library's observeOnce extension.
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner, Observer(::handlePostParameters))
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.postParametersValidationErrors.observeOnce(
            viewLifecycleOwner,
            ::handleValidationErrors
        )
    }

    private fun handlePostParameters(postParametersState: PostParametersState) {
        when (postParametersState) {
            is PostParametersState.PostParameters -> {
                // The Next button is made visible only in this branch; Failed and Loading only
                // toggle the progress view, and retry goes through onErrorRetryClick.
                showParameters(postParametersState.parameters)
                progressView.gone()
                nextButtonUpped.show()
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
        // Every navigation event is delegated to sharedController, inherited from
        // PostAdvertScreenFragment.
        when (navigation) {
            is PostRegularNavigation.GoForward ->
                sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)

            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()

            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    private fun handleValidationErrors(errors: List<PostParameterValidationError>) {
        // Each error is checked against every child view, so 2 errors on a 5-view form cost 10
        // getViewParameter calls; a view named in several errors gets showValidationError once per
        // error.
        errors.forEach { postParameterValidationError ->
            containerView.getChildViews().forEach { childView ->
                val parameter = postParameterViewFactory.getViewParameter(childView)
                if (parameter?.name == postParameterValidationError.parameterName) {
                    // Only the view named by the first error in the list triggers a scroll, to
                    // that child's x and y.
                    if (errors.first().parameterName == parameter?.name) {
                        scrollView.smoothScrollTo(childView.x.toInt(), childView.y.toInt())
                    }

                    showValidationError(childView, postParameterValidationError)
                }
            }
        }
    }

    private fun showParameters(parameters: List<PostParameterViewData>) {
        // The form is rebuilt from scratch on every PostParameters state, so it shows only what
        // the state carries and all click listeners are bound again.
        containerView.removeAllViews()

        // Index 0 sets isFirstView; when the factory returns null the parameter gets no view and
        // is therefore missing from getFilledParameters.
        parameters.forEachIndexed { index, postParameterViewData ->
            postParameterViewFactory.createView(
                context = containerView.context,
                parameterViewData = postParameterViewData,
                isFirstView = index == 0,
                viewChangedListener = this
            )?.also { postParameterView ->
                containerView.addView(postParameterView)

                // Only list parameters get extra wiring here; other views report to this fragment
                // as viewChangedListener, whose onParameterChanged does nothing.
                if (postParameterViewData.postParameter is PostParameterList) {
                    handlePostParameterListView(postParameterView, postParameterViewData)
                }
            }
        }
    }

    private fun handlePostParameterListView(view: View, postParameterViewData: PostParameterViewData) {
        when (view) {
            is ParameterSpareSelectorView -> handlePostParameterSpareSelectorView(view, postParameterViewData)

            is PostTitleWithSegmentView -> {
                // Choosing a segment only clears any error shown on that view.
                view.setOnSegmentSelectListener { view.clearError() }
            }
        }
    }

    private fun handlePostParameterSpareSelectorView(
        view: ParameterSpareSelectorView,
        postParameterViewData: PostParameterViewData
    ) {
        // A non-list parameter returns here and its view gets no click listener.
        val postParameterList = (postParameterViewData.postParameter as? PostParameterList) ?: return
        val postParameterListItemViewDataList = postParameterListItemViewDataMapper.map(postParameterList)

        // The selected value is compared as a string, falling back to its integer form as text, so
        // a selectedValue whose asString is null and whose asInt is 12 matches the item with key
        // "12".
        val selectedData = postParameterListItemViewDataList.find { data ->
            data.key == (postParameterList.selectedValue.asString() ?: postParameterList.selectedValue.asInt()
                .toString())
        }

        // The mapped list is built once per view and reused on every click; the "auto.car.mm"
        // parameter gets the brand dialog instead of the generic list.
        view.setOnClickListener {
            if (postParameterViewData.name == "auto.car.mm") {
                openBrandDialog(it, postParameterList.title)
            } else {
                openParameterBottomSheetList(it, postParameterListItemViewDataList, postParameterList)
            }
        }

        // When no item matches, the view keeps whatever the factory gave it.
        selectedData?.also(view::setData)
    }

    private fun openBrandDialog(view: View, title: String?) {
        // Guard against the click coming from another view type, since clearError and setData
        // below need the selector view.
        if (view !is ParameterSpareSelectorView) return
        val dialog = postBrandBottomSheetDialogRouter.createFragment(title)

        dialog.setPostBrandParameterSelectListener(object : PostBrandParameterSelectListener {
            override fun onPostBrandParameterSelected(postParameterListItemViewData: PostParameterListItemViewData) {
                // The brand choice is reported to the controller at once, while the generic list
                // below only marks the item and writes it into the view.
                controller.onBrandSelected(postParameterListItemViewData)
                view.clearError()
                // setData receives a copy with an unchanged title, so the view holds its own
                // instance rather than the one the dialog passed.
                view.setData(postParameterListItemViewData.copy(title = postParameterListItemViewData.title))
                dialog.dismiss()
            }
        })

        dialog.show(parentFragmentManager, null)
    }

    private fun openParameterBottomSheetList(
        view: View,
        postParameterList: List<PostParameterListItemViewData>,
        parameter: PostParameterList
    ) {
        // With no items the click does nothing and no sheet opens.
        if (postParameterList.isEmpty()) return
        if (view !is ParameterSpareSelectorView) return

        val fragment = postParameterListBottomSheetRouter
            .newInstance(postParameterList = postParameterList, postParameterTitle = parameter.title)
        fragment.setListener(object : PostParameterClickListener {
            override fun onItemClicked(postParameterListItemViewData: PostParameterListItemViewData) {
                // markSelected is applied to the same list instance that later clicks on this view
                // pass to the sheet again.
                postParameterList.markSelected(postParameterListItemViewData.key)
                view.clearError()
                view.setData(postParameterListItemViewData.copy(title = postParameterListItemViewData.title))
                fragment.dismiss()
            }
        })

        fragment.show(parentFragmentManager, null)
    }

    /**
     * Parameters are returned in child view order; views the factory can't map are skipped, and an
     * empty container gives an empty list.
     */
    private fun getFilledParameters(): List<PostParameter> {
        val parameters: MutableList<PostParameter> = mutableListOf()

        containerView.getChildViews().forEach { childView ->
            val parameter = postParameterViewFactory.getViewParameter(childView)
            if (parameter != null) {
                parameters.add(parameter)
            }
        }

        return parameters
    }

    private fun showValidationError(childView: View, validationError: PostParameterValidationError) {
        // Only ValidatableView children with a Strict error show anything; other error kinds are
        // ignored here, and an InputView also gets its max symbol counter cleared.
        if (childView is ValidatableView) {
            val error = validationError.error
            if (error is ValidationError.Strict) {
                childView.setError(error.errorMessage)
                (childView as? InputView)?.clearMaxSymbolCounter()
            }
        }
    }

    /**
     * Nothing is pushed on change; values reach the controller only when getFilledParameters reads
     * them on Next or Back.
     */
    override fun onParameterChanged(parameter: PostParameter) {
        // empty
    }
}
