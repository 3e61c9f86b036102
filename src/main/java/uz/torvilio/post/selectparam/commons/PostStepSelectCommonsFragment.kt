/*
 * Shows the common-parameters step of advert creation as a list in a params view, feeding it from
 * a fragment-scoped view model and sending next clicks to a view model shared with the host
 * activity. On view creation it may restart region navigation, sets the title, attaches the
 * listeners, starts observing progress, parameter lists and one saved state, and sends an opened
 * event. Each time a parameter list arrives, the next-button listener checks the current selection
 * for empty required fields. It then shows either the active next button or an inactive one with a
 * hint. On pause the view state is saved and the keyboard hidden.
 */
package uz.torvilio.post.selectparam.commons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.hideKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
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

/**
 * Name sent with the next-clicked event; the opened event in onViewCreated uses a different
 * literal.
 */
private const val SCREEN_NAME = "view_year"

class PostStepSelectCommonsFragment : BaseFragment() {

    /**
     * Shared with the host activity, so the selected brand and the step navigation are seen by
     * other steps; the view model below belongs to this fragment only.
     */
    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()
    private val postStepSelectCommonsViewModel by viewModel<PostStepSelectCommonsViewModel>()
    private val postStepCheckingEmptyParamsFieldsDelegate by inject<PostStepCheckingEmptyParamsFieldsDelegate>()

    private lateinit var postStepParamsView: PostStepParamsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_commons_post_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the shared view model holds no selected brand, region navigation is restarted
        // before any of this screen's setup runs.
        if (sharedParameterSelectionViewModel.selectedBrand == null) sharedParameterSelectionViewModel.onRestartRegionNavigation()
        updateTitle()
        initViews(view)
        bindAdvertPostParamsViewListener()
        observeViewModel(postStepSelectCommonsViewModel)
        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_year")
    }

    override fun onPause() {
        super.onPause()
        // The state is saved each time the fragment pauses, so what was entered is stored before
        // the view can be torn down.
        postStepParamsView.saveViewState()
        getActivity()?.hideKeyboard()
    }

    private fun initViews(view: View) {
        postStepParamsView = view.findViewById(R.id.fragment_select_commons_content_post_step)
    }

    private fun observeViewModel(postStepSelectCommonsViewModel: PostStepSelectCommonsViewModel) {
        postStepSelectCommonsViewModel.progressStateLiveData.observe(viewLifecycleOwner, ::setProgressState)
        postStepSelectCommonsViewModel.paramsLiveData.observe(viewLifecycleOwner, ::bindParametersResult)
        // Observed once, so a later emission of saved values cannot overwrite what the user has
        // changed since the first restore.
        postStepSelectCommonsViewModel.selectedParamValuesLiveData.observeOnce(viewLifecycleOwner, ::setViewState)
    }

    private fun bindAdvertPostParamsViewListener() {
        postStepParamsView.setAdvertPostParamsViewListener(advertPostParamsViewListener)
        postStepParamsView.setNextButtonVisibilityListener(nextButtonVisibilityListener)
    }

    /**
     * An empty list clears the view instead of binding data; either way the adapter is notified,
     * the view state refreshed and the next button re-evaluated against the new selection.
     */
    private fun bindParametersResult(parameterResult: ParameterResult) {
        postStepParamsView.animateList()
        val parameters = parameterResult.parameters
        val category = parameterResult.category
        if (parameters.isEmpty()) {
            postStepParamsView.clearData()
        } else {
            // Rent-term dependencies are handed over before setData, so they are already known
            // when the parameters are bound.
            postStepParamsView.setRentTermsDependentParameters(parameterResult.rentTermsDependentParameters)
            postStepParamsView.setData(parameters, category)
        }
        postStepParamsView.notifyDataSetChanged()
        postStepParamsView.updateViewState()
        nextButtonVisibilityListener.onShowNextButton()
    }

    private fun setViewState(state: Map<String, Any>) {
        postStepParamsView.setState(state)
    }

    private fun setProgressState(state: ProgressState) {
        // Loading starts the view's progress display and Done stops it.
        when (state) {
            is ProgressState.Loading -> {
                postStepParamsView.startLoading()
            }
            is ProgressState.Done -> {
                postStepParamsView.stopLoading()
            }
        }
    }

    private fun updateTitle() {
        // The title is set only when the host is AdvertCreateActivity; with any other host this
        // returns without changing it.
        val activity = getActivity() as? AdvertCreateActivity ?: return
        activity.setActionbarTitle(R.string.fragment_advert_post_parameters_toolbar_title)
    }

    /**
     * Callbacks from the params view: next clicks go to the shared view model, which spans steps,
     * while errors, analytics and state save/update go to this fragment's view model.
     */
    private val advertPostParamsViewListener = object : PostStepParamsViewListener {

        override fun onNextClicked(selectedValues: Map<String, Any>) {
            sharedParameterSelectionViewModel.onNextSelectCommonsClicked(selectedValues)
            sharedParameterSelectionViewModel.sendPostStepNextClickedEvent(SCREEN_NAME)
        }

        // Only sends an event with the reason; nothing is navigated.
        override fun onNextClickedValidationError() {
            postStepSelectCommonsViewModel.sendClickedNextStepEvent("validation_error")
        }

        override fun onNewAdvertPostParamsError(throwable: Throwable) {
            postStepSelectCommonsViewModel.onNewAdvertPostParamsError(throwable)
        }

        override fun onUpdateAdvertPostParamsViewState() {
            postStepSelectCommonsViewModel.onUpdateAdvertPostParamsViewState()
        }

        override fun onSaveAdvertPostParamsViewState(state: Map<String, Any?>) {
            postStepSelectCommonsViewModel.onSaveAdvertPostParamsViewState(state)
        }

        override fun onParamsListViewClicked() {
            getActivity()?.hideKeyboard()
        }
    }

    private val nextButtonVisibilityListener = object : PostStepNextButtonVisibilityListener {

        override fun onShowNextButton() {
            // For example, if the delegate finds a required Commons field still empty in these
            // values, the active button is hidden and the inactive one shows the hint built from
            // the same values.
            val selectedValues = postStepParamsView.getSelectedValues()
            // Required fields still empty: keep the inactive button with a hint instead of "next"
            if (postStepCheckingEmptyParamsFieldsDelegate.isEmptyFieldsExist(PostStepScreen.Commons, selectedValues)) {
                postStepParamsView.hideNextButton()
                postStepParamsView.showNextInactiveButton()
                postStepParamsView.setTextNextInactiveButton(
                    postStepCheckingEmptyParamsFieldsDelegate.getTextNextInactiveButtonCommons(selectedValues)
                )
            } else {
                postStepParamsView.showNextButton()
                postStepParamsView.hideNextInactiveButton()
            }
        }

        override fun onHideNextButton() {
            // Unlike onShowNextButton, this skips the empty-field check and always switches to the
            // inactive button with a hint.
            val selectedValues = postStepParamsView.getSelectedValues()
            postStepParamsView.hideNextButton()
            postStepParamsView.showNextInactiveButton()
            postStepParamsView.setTextNextInactiveButton(
                postStepCheckingEmptyParamsFieldsDelegate.getTextNextInactiveButtonCommons(selectedValues)
            )
        }
    }
}
