/*
 * Shows a list of choices that ModificationViewModel loads for the make and model pair held by the
 * shared ParameterSelectionViewModel, and sends the user's pick or skip back to that shared view
 * model. Views are bound in onViewCreated and then observers are attached, so the callbacks always
 * find them set. Loading state drives the progress bar and the skip button. Observers use the
 * fragment as owner and are removed in onDestroyView.
 */
package uz.torvilio.post.modification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.torvilio.R
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show
import uz.torvilio.post.create.AdvertCreateActivity
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.post.selectparam.ParameterSelectionViewModel
import uz.torvilio.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.torvilio.ui.fragment.BaseFragment

class SelectModificationFragment : BaseFragment(), View.OnClickListener {

    private lateinit var progress: ProgressBar
    private lateinit var list: RecyclerView
    private lateinit var skipButton: TextView
    private lateinit var titleTextView: TextView
    private val viewModel by viewModel<ModificationViewModel>()
    private val sharedViewModel by sharedViewModel<ParameterSelectionViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_modification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no brand selected, the shared view model is asked to restart navigation, yet setup
        // below still runs.
        if (sharedViewModel.getSelectedBrand() == null) {
            sharedViewModel.onRestartMarkNavigation()
        }

        val adapter = HtmlValueAdapter { model ->
            val selectedModel = DependentHtmlValue(model.key, model.value, model.parameterId, model.parameterName, isParent = model.isParent)
            sharedViewModel.onModificationSelected(selectedModel)
        }

        progress = view.findViewById(R.id.fragment_select_modification_progress)
        list = view.findViewById(R.id.fragment_select_modification_recycler_view)
        list.adapter = adapter
        skipButton = view.findViewById(R.id.fragment_select_modification_skip_button)
        skipButton.setOnClickListener(this)
        titleTextView = view.findViewById(R.id.fragment_select_modification_title)
        initObservers(adapter)
        sharedViewModel.sendPostStepOpenedEvent("new_advert_view_position")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
    }

    override fun onClick(v: View?) {
        // Only the skip button is handled; clicks from any other view fall through and do nothing.
        when (v?.id) {
            R.id.fragment_select_modification_skip_button -> sharedViewModel.onSkipModificationSelection()
        }
    }

    private fun initObservers(adapter: HtmlValueAdapter) {
        observe(viewModel.modificationsLiveData, this, adapter::submitList)
        observe(viewModel.isLoadingLiveData, this) { isLoading ->
            skipButton.isEnabled = !isLoading
            if (isLoading) progress.show() else progress.gone()
        }
        // Each make and model emission restarts loading with pair.first and pair.second.
        observe(sharedViewModel.getMakeAndModelLiveData(), this) { pair ->
            viewModel.start(pair.first, pair.second)
        }
        observe(sharedViewModel.getModelLiveData(), this, ::updateTitle)
    }

    /**
     * The owner is the fragment, which outlives its view, so without this a recreated view would
     * gain a second set of observers.
     */
    private fun removeObservers() {
        viewModel.modificationsLiveData.removeObservers(this)
        viewModel.isLoadingLiveData.removeObservers(this)
        sharedViewModel.getMakeAndModelLiveData().removeObservers(this)
        sharedViewModel.getModelLiveData().removeObservers(this)
    }

    private fun updateTitle(model: DependentHtmlValue) {
        (activity as? AdvertCreateActivity)?.setActionbarTitle(model.title) ?: return
        titleTextView.setText(R.string.fragment_select_modification_title)
    }
}
