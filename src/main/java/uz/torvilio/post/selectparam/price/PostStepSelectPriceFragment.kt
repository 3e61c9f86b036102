/*
 * Runs the price step of advert creation inside a host activity. onViewCreated looks up the params
 * view, attaches two listeners to it and subscribes to this fragment's own ViewModel. Parameter
 * results fill the list and then re-check the next button. Saved values are pushed back through
 * observeOnce, and onPause saves the view state. Next clicks hand the selected values to the
 * activity-scoped ParameterSelectionViewModel. initViews must run before any other setup because
 * the view field is lateinit.
 */
package uz.torvilio.post.selectparam.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.extension.hideKeyboard

import uz.torvilio.R
import uz.torvilio.post.create.AdvertCreateActivity
import uz.torvilio.post.domain.model.PostStepScreen
import uz.torvilio.post.domain.model.ProgressState
import uz.torvilio.post.params.ParameterResult
import uz.torvilio.post.params.adapter.PostStepCheckingEmptyParamsFieldsDelegate
import uz.torvilio.post.params.adapter.PostStepNextButtonVisibilityListener
import uz.torvilio.post.selectparam.ParameterSelectionViewModel
import uz.torvilio.post.selectparam.PostStepParamsView
import uz.torvilio.post.selectparam.PostStepParamsViewListener
import uz.torvilio.ui.fragment.BaseFragment

class PostStepSelectPriceFragment : BaseFragment() {

    /**
     * Assigned in initViews; both listeners and every binding method read it, so using it before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var postStepParamsView: PostStepParamsView

    /**
     * Activity-scoped through Koin sharedViewModel, so it is the same instance the other posting
     * steps see; it holds the selected brand and receives the chosen price values.
     */
    private val sharedParameterSelectionViewModel: ParameterSelectionViewModel by sharedViewModel()

    /**
     * Fragment-scoped; receives view-state, error and analytics callbacks and supplies the
     * progress, parameter and saved-value streams.
     */
    private val postStepSelectPriceViewModel: PostStepSelectPriceViewModel by viewModel()

    private val postStepCheckingEmptyParamsFieldsDelegate: PostStepCheckingEmptyParamsFieldsDelegate by inject()

    private val advertPostParamsViewListener: PostStepParamsViewListener = object : PostStepParamsViewListener {
        // Values are stored in the shared model before the click event tagged with SCREEN_NAME is
        // sent.
        override fun onNextClicked(selectedValues: Map<String, Any?>) {
            // send result into ParameterSelectionViewModel
            sharedParameterSelectionViewModel.onNextSelectPriceClicked(selectedValues)
            sharedParameterSelectionViewModel.sendPostStepNextClickedEvent(SCREEN_NAME)
        }

        override fun onSaveAdvertPostParamsViewState(state: Map<String, Any?>) {
            postStepSelectPriceViewModel.onSaveAdvertPostParamsViewState(state)
        }

        override fun onNewAdvertPostParamsError(throwable: Throwable) {
            postStepSelectPriceViewModel.onNewAdvertPostParamsError(throwable)
        }

        override fun onUpdateAdvertPostParamsViewState() {
            postStepSelectPriceViewModel.onUpdateAdvertPostParamsViewState()
        }

        // Validation failures only send an analytics event with the reason "validation_error"; the
        // shared model is not told.
        override fun onNextClickedValidationError() {
            postStepSelectPriceViewModel.sendClickedNextStepEvent("validation_error")
        }

        override fun onParamsListViewClicked() {
            // Does nothing while the fragment is detached and activity is null.
            activity?.hideKeyboard()
        }
    }

    /**
     * Switches between an active next button and an inactive one that carries a hint text; each
     * branch shows one and hides the other.
     */
    private val nextButtonVisibilityListener = object : PostStepNextButtonVisibilityListener {
        override fun onShowNextButton() {
            val selectedValues = postStepParamsView.selectedValues
            // Emptiness is judged by the delegate for PostStepScreen.Price against the view's
            // current values, so the same input can flip the button on each call.
            if (postStepCheckingEmptyParamsFieldsDelegate.isEmptyFieldsExist(PostStepScreen.Price, selectedValues))  {
                postStepParamsView.hideNextButton()
                postStepParamsView.showNextInactiveButton()
                postStepParamsView.setTextNextInactiveButton(
                    postStepCheckingEmptyParamsFieldsDelegate.getTextNextInactiveButtonPrice(selectedValues)
                )
            } else {
                postStepParamsView.showNextButton()
                postStepParamsView.hideNextInactiveButton()
            }
        }

        // Unlike onShowNextButton, this does not check for empty fields; it always shows the
        // inactive button with the delegate's text.
        override fun onHideNextButton() {
            val selectedValues = postStepParamsView.selectedValues
            postStepParamsView.hideNextButton()
            postStepParamsView.showNextInactiveButton()
            postStepParamsView.setTextNextInactiveButton(
                postStepCheckingEmptyParamsFieldsDelegate.getTextNextInactiveButtonPrice(selectedValues)
            )
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_select_price_post_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // if the selected brand is lost, navigation is restarted from the region step
        if (sharedParameterSelectionViewModel.selectedBrand == null) {
            sharedParameterSelectionViewModel.onRestartRegionNavigation()
        }
        // Setup continues after a restart request, so the title, views and observers are still
        // bound.
        updateTitle()

        // initViews must come before the next two calls, which dereference postStepParamsView.
        initViews(view)
        bindAdvertPostParamsViewListener()
        // Subscriptions use viewLifecycleOwner, so they end with this view and are made again when
        // the view is recreated.
        observeViewModel(postStepSelectPriceViewModel)

        sharedParameterSelectionViewModel.sendPostStepOpenedEvent(
            "new_advert_view_choose_price"
        )
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, while the view still exists.
        postStepParamsView.saveViewState()

        activity?.let {
            it.hideKeyboard()
        }
    }

    private fun initViews(view: View) {
        postStepParamsView = view.findViewById(R.id.fragment_select_price_content_post_step)
    }

    private fun observeViewModel(postStepSelectPriceViewModel: PostStepSelectPriceViewModel) {
        postStepSelectPriceViewModel.progressStateLiveData
            .observe(
                viewLifecycleOwner,
                ::setProgressState
            )

        postStepSelectPriceViewModel.paramsLiveData
            .observe(
                viewLifecycleOwner,
                ::bindParametersResult
            )
        // Uses observeOnce, unlike the two streams above, to restore the saved values.
        postStepSelectPriceViewModel.selectedParamValuesLiveData
            .observeOnce(
                viewLifecycleOwner,
                ::setViewState
            )
    }

    /**
     * Initialize listener for AdvertPostParamsView and bind events with callbacks
     */
    private fun bindAdvertPostParamsViewListener() {
        postStepParamsView.setAdvertPostParamsViewListener(
            advertPostParamsViewListener
        )

        postStepParamsView.setNextButtonVisibilityListener(
            nextButtonVisibilityListener
        )
    }

    /**
     * Every result animates the list, refreshes it, updates view state and re-runs the next-button
     * check, whether or not parameters arrived.
     */
    private fun bindParametersResult(parameterResult: ParameterResult) {
        postStepParamsView.animateList()
        val parameterList: List<Parameter> = parameterResult.parameters
        val category: Category = parameterResult.category
        // An empty list only clears the data; rent-terms-dependent parameters are set only when
        // parameters exist, and before setData.
        if (parameterList.isEmpty()) {
            postStepParamsView.clearData()
        } else {
            postStepParamsView.setRentTermsDependentParameters(parameterResult.rentTermsDependentParameters)
            postStepParamsView.setData(parameterList, category)
        }

        postStepParamsView.notifyDataSetChanged()
        postStepParamsView.updateViewState()
        // Goes through onShowNextButton, so empty required fields still leave the inactive button
        // showing.
        nextButtonVisibilityListener.onShowNextButton()
    }

    private fun setViewState(valuesMap: Map<String, Any?>) {
        postStepParamsView.setState(valuesMap)
    }

    private fun setProgressState(state: ProgressState) {
        // Only Loading and Done change the spinner; any other ProgressState is ignored.
        if (state is ProgressState.Loading) {
            postStepParamsView.startLoading()
        } else if (state is ProgressState.Done) {
            postStepParamsView.stopLoading()
        }
    }

    private fun updateTitle() {
        // Returns early if the host is not AdvertCreateActivity or the fragment is detached.
        val postActivity: AdvertCreateActivity = activity as? AdvertCreateActivity ?: return
        postActivity.setActionbarTitle(R.string.fragment_advert_post_parameters_toolbar_title)
    }

}
