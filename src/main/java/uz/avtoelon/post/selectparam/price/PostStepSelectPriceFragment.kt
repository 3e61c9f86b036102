/*
 * Drives the price step of advert creation: a fragment hosts a PostStepParamsView, fills it with
 * parameters and loading state from its own view model, and routes the view's callbacks to that
 * view model or to one shared with the activity. Setup in onViewCreated runs in a set order:
 * title, view lookup, listeners, then live-data observers. The lateinit view field must be
 * assigned before any listener or observer touches it. Parameter lists are rebound on every
 * emission, but saved field values are applied only once. Each rebind also recomputes whether the
 * active or the inactive next button is shown.
 */
package uz.avtoelon.post.selectparam.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.hideKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.post.create.AdvertCreateActivity
import uz.avtoelon.post.domain.model.PostStepScreen
import uz.avtoelon.post.domain.model.ProgressState
import uz.avtoelon.post.params.ParameterResult
import uz.avtoelon.post.params.adapter.PostStepCheckingEmptyParamsFieldsDelegate
import uz.avtoelon.post.params.adapter.PostStepNextButtonVisibilityListener
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel
import uz.avtoelon.post.selectparam.PostStepParamsView
import uz.avtoelon.post.selectparam.PostStepParamsViewListener
import uz.avtoelon.ui.fragment.BaseFragment

class PostStepSelectPriceFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other step fragments of the flow
     * read the same instance.
     */
    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()
    private val postStepSelectPriceViewModel by viewModel<PostStepSelectPriceViewModel>()
    private val postStepCheckingEmptyParamsFieldsDelegate: PostStepCheckingEmptyParamsFieldsDelegate by inject()

    private lateinit var postStepParamsView: PostStepParamsView

    private val advertPostParamsViewListener = object : PostStepParamsViewListener {
        // The selected values go to the shared view model before the step event is sent, so the
        // event follows the hand-off.
        override fun onNextClicked(selectedValues: Map<String, Any?>) {
            sharedParameterSelectionViewModel.onNextSelectPriceClicked(selectedValues)
            sharedParameterSelectionViewModel.sendPostStepNextClickedEvent("view_price")
        }

        // A failed validation only records an event here; the shared view model is not told, so
        // the flow does not advance.
        override fun onNextClickedValidationError() {
            postStepSelectPriceViewModel.sendClickedNextStepEvent("validation_error")
        }

        override fun onNewAdvertPostParamsError(throwable: Throwable) {
            postStepSelectPriceViewModel.onNewAdvertPostParamsError(throwable)
        }

        override fun onUpdateAdvertPostParamsViewState() {
            postStepSelectPriceViewModel.onUpdateAdvertPostParamsViewState()
        }

        override fun onSaveAdvertPostParamsViewState(state: Map<String, Any?>) {
            postStepSelectPriceViewModel.onSaveAdvertPostParamsViewState(state)
        }

        override fun onParamsListViewClicked() {
            activity?.hideKeyboard()
        }
    }

    /**
     * Toggles between two buttons: the active next button, or an inactive one whose text comes
     * from the delegate for the current selections.
     */
    private val nextButtonVisibilityListener = object : PostStepNextButtonVisibilityListener {
        override fun onShowNextButton() {
            val selectedValues = postStepParamsView.getSelectedValues()
            // Emptiness is judged against the Price screen's rules, using whatever values the view
            // reports right now.
            if (postStepCheckingEmptyParamsFieldsDelegate.isEmptyFieldsExist(PostStepScreen.Price, selectedValues)) {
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

        // Unlike onShowNextButton, this always shows the inactive button, whatever the field
        // contents.
        override fun onHideNextButton() {
            val selectedValues = postStepParamsView.getSelectedValues()
            postStepParamsView.hideNextButton()
            postStepParamsView.showNextInactiveButton()
            postStepParamsView.setTextNextInactiveButton(
                    postStepCheckingEmptyParamsFieldsDelegate.getTextNextInactiveButtonPrice(selectedValues)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_select_price_post_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no brand in the shared view model, navigation is restarted from the region step;
        // the setup below still runs either way.
        if (sharedParameterSelectionViewModel.selectedBrand == null) {
            sharedParameterSelectionViewModel.onRestartRegionNavigation()
        }

        updateTitle()
        initViews(view)
        bindAdvertPostParamsViewListener()
        observeViewModel(postStepSelectPriceViewModel)

        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_choose_price")
    }

    override fun onPause() {
        super.onPause()

        // Saving on pause captures entered values each time the fragment leaves the foreground,
        // not only when it is destroyed.
        postStepParamsView.saveViewState()

        activity?.hideKeyboard()
    }

    private fun initViews(view: View) {
        postStepParamsView = view.findViewById(R.id.fragment_select_price_content_post_step)
    }

    private fun observeViewModel(postStepSelectPriceViewModel: PostStepSelectPriceViewModel) {
        postStepSelectPriceViewModel.getProgressStateLiveData().observeNonNull(viewLifecycleOwner, ::setProgressState)
        postStepSelectPriceViewModel.getParamsLiveData().observeNonNull(viewLifecycleOwner, ::bindParametersResult)
        // observeOnce delivers the stored values a single time, so later emissions cannot replace
        // what the user types afterwards.
        postStepSelectPriceViewModel.getSelectedParamValuesLiveData().observeOnce(viewLifecycleOwner, ::setViewState)
    }

    private fun bindAdvertPostParamsViewListener() {
        postStepParamsView.setAdvertPostParamsViewListener(advertPostParamsViewListener)
        postStepParamsView.setNextButtonVisibilityListener(nextButtonVisibilityListener)
    }

    private fun bindParametersResult(parameterResult: ParameterResult) {
        postStepParamsView.animateList()

        // An empty result clears the list. Otherwise rent-terms dependencies are set before
        // setData, so they are already in place when the new rows are bound.
        if (parameterResult.parameters.isEmpty()) {
            postStepParamsView.clearData()
        } else {
            postStepParamsView.setRentTermsDependentParameters(parameterResult.rentTermsDependentParameters)
            postStepParamsView.setData(parameterResult.parameters, parameterResult.category)
        }
        postStepParamsView.notifyDataSetChanged()
        postStepParamsView.updateViewState()
        // This runs even after a clear, so with no parameters the delegate alone decides which
        // button appears.
        nextButtonVisibilityListener.onShowNextButton()
    }

    private fun setViewState(state: Map<String, Any?>) {
        postStepParamsView.setState(state)
    }

    private fun setProgressState(state: ProgressState) {
        // Only Loading and Done are mapped, to start and stop the view's loading indicator.
        when (state) {
            is ProgressState.Loading -> postStepParamsView.startLoading()
            is ProgressState.Done -> postStepParamsView.stopLoading()
        }
    }

    private fun updateTitle() {
        (activity as? AdvertCreateActivity)?.setActionbarTitle(R.string.fragment_advert_post_parameters_toolbar_title)
    }
}

/**
 * Holds the same string that onNextClicked passes as the step event name.
 */
private const val SCREEN_NAME = "view_price"
