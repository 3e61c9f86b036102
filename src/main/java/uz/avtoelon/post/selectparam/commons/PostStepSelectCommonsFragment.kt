/*
 * Shows the Commons step of advert creation. The fragment hosts a PostStepParamsView, fills it
 * from its own PostStepSelectCommonsViewModel, and passes the user's choices to a
 * ParameterSelectionViewModel shared with the activity. The step view model supplies the loading
 * state and the parameter list, and it supplies the saved values once. The view reports clicks,
 * errors and state saves back through a listener object. A second listener decides whether the
 * active next button, or an inactive one with explanatory text, is shown. It asks the injected
 * empty-fields delegate after every data bind.
 */
package uz.avtoelon.post.selectparam.commons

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

class PostStepSelectCommonsFragment : BaseFragment() {

    /**
     * Obtained with sharedViewModel, so it is scoped to the activity and shared with other
     * fragments of the same activity.
     */
    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()

    private val postStepSelectCommonsViewModel by viewModel<PostStepSelectCommonsViewModel>()

    private val postStepCheckingEmptyParamsFieldsDelegate: PostStepCheckingEmptyParamsFieldsDelegate by inject()

    /**
     * Assigned in initViews during onViewCreated. onPause, both listeners and every observer
     * callback dereference it, so none of them may run before that.
     */
    private lateinit var postStepParamsView: PostStepParamsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_commons_post_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no brand has been chosen in the shared view model, region navigation is restarted
        // there. The rest of the setup below still runs afterwards.
        if (sharedParameterSelectionViewModel.selectedBrand == null) {
            sharedParameterSelectionViewModel.onRestartRegionNavigation()
        }

        updateTitle()

        // Must precede listener binding and observation, because both use postStepParamsView.
        initViews(view)

        bindAdvertPostParamsViewListener()

        observeViewModel(postStepSelectCommonsViewModel)

        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_year")
    }

    override fun onPause() {
        super.onPause()
        // Saves the view's state on every pause, so values entered so far are captured before the
        // fragment goes off screen.
        postStepParamsView.saveViewState()
        activity?.hideKeyboard()
    }

    private fun initViews(view: View) {
        postStepParamsView = view.findViewById(R.id.fragment_select_commons_content_post_step)
    }

    private fun observeViewModel(postStepSelectCommonsViewModel: PostStepSelectCommonsViewModel) {
        postStepSelectCommonsViewModel.progressStateLiveData.observeNonNull(viewLifecycleOwner) { state ->
            setProgressState(state)
        }

        postStepSelectCommonsViewModel.paramsLiveData.observeNonNull(viewLifecycleOwner) {
            bindParametersResult(it)
        }

        // Observed once rather than with observeNonNull, so restored values are applied a single
        // time per observer, not on every later change.
        postStepSelectCommonsViewModel.selectedParamValuesLiveData.observeOnce(viewLifecycleOwner) {
            setViewState(it)
        }
    }

    private fun bindAdvertPostParamsViewListener() {
        postStepParamsView.setAdvertPostParamsViewListener(advertPostParamsViewListener)
        postStepParamsView.setNextButtonVisibilityListener(nextButtonVisibilityListener)
    }

    /**
     * Show parameters to be selected by user.
     *
     * @param parameterResult parameters of the Commons step
     */
    internal fun bindParametersResult(parameterResult: ParameterResult) {

        // Every emission restarts the list animation, including one that carries no parameters.
        postStepParamsView.animateList()

        val parameters = parameterResult.parameters

        val category = parameterResult.category

        // An empty list clears the view. Rent-terms-dependent parameters are passed only when
        // there is data to set.
        if (parameters.isEmpty()) {
            postStepParamsView.clearData()
        } else {
            postStepParamsView.setRentTermsDependentParameters(parameterResult.rentTermsDependentParameters)
            postStepParamsView.setData(parameters, category)
        }
        // Whichever branch ran, the view is refreshed, told to update its state, and the
        // next-button state is recomputed. This means an empty result also ends with the button
        // re-evaluated.
        postStepParamsView.notifyDataSetChanged()

        postStepParamsView.updateViewState()

        nextButtonVisibilityListener.onShowNextButton()
    }

    /**
     * Restore previously selected parameter values.
     *
     * @param state map of selected param values
     */
    internal fun setViewState(state: Map<String, Any?>) {
        postStepParamsView.setState(state)
    }

    /**
     * Only Loading and Done change the spinner. Any other ProgressState leaves the view unchanged.
     */
    internal fun setProgressState(state: ProgressState) {
        if (state is ProgressState.Loading) {
            postStepParamsView.startLoading()
        } else if (state is ProgressState.Done) {
            postStepParamsView.stopLoading()
        }
    }

    private fun updateTitle() {
        // Returns without setting a title when the fragment is detached or hosted by an activity
        // other than AdvertCreateActivity.
        val activity = activity as? AdvertCreateActivity ?: return
        activity.setActionbarTitle(R.string.fragment_advert_post_parameters_toolbar_title)
    }


    private val advertPostParamsViewListener = object : PostStepParamsViewListener {

        override fun onNextClicked(selectedValues: Map<String, Any?>) {
            // The selected values go to the shared view model, and the click is then logged under
            // the view_year label.
            sharedParameterSelectionViewModel.onNextSelectCommonsClicked(selectedValues)
            sharedParameterSelectionViewModel.sendPostStepNextClickedEvent("view_year")
        }

        override fun onNextClickedValidationError() {
            // Validation failures are reported through the step view model, not the shared one.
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

        /**
         * Скрываем клавиатуру при клике на параметры.
         */
        override fun onParamsListViewClicked() {
            activity?.hideKeyboard()
        }
    }


    private val nextButtonVisibilityListener = object : PostStepNextButtonVisibilityListener {

        /**
         * Скрываем или показываем кнопку далее в зависимости от заполнености полей.
         */
        override fun onShowNextButton() {
            val selectedValues = postStepParamsView.getSelectedValues()
            // If the delegate finds an empty field in the current values for the Commons screen,
            // the active button is swapped for the inactive one. Its text comes from the same
            // values. Otherwise the active button is shown and the inactive one hidden.
            if (postStepCheckingEmptyParamsFieldsDelegate.isEmptyFieldsExist(PostStepScreen.Commons, selectedValues)) {
                postStepParamsView.hideNextButton()
                postStepParamsView.showNextInactiveButton()
                postStepParamsView.setTextNextInactiveButton(
                    postStepCheckingEmptyParamsFieldsDelegate.getTextNextInactiveButtonCommons(selectedValues),
                )
            } else {
                postStepParamsView.showNextButton()
                postStepParamsView.hideNextInactiveButton()
            }
        }

        // Unlike onShowNextButton, this always switches to the inactive button without calling
        // isEmptyFieldsExist. Its text is still built from the current values.
        override fun onHideNextButton() {
            val selectedValues = postStepParamsView.getSelectedValues()
            postStepParamsView.hideNextButton()
            postStepParamsView.showNextInactiveButton()
            postStepParamsView.setTextNextInactiveButton(
                postStepCheckingEmptyParamsFieldsDelegate.getTextNextInactiveButtonCommons(selectedValues),
            )
        }
    }
}

private const val SCREEN_NAME = "view_year"
