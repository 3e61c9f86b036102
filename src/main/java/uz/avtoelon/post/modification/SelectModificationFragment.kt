/*
 * Shows the modifications for an earlier chosen make and model, and passes the user's pick or skip
 * to the shared selection view model. The shared view model supplies the make-and-model pair,
 * which starts loading in this fragment's own view model. The loaded list then fills the adapter,
 * and the loading flag drives the progress view and the skip button. All observers are registered
 * in onViewCreated with the fragment as owner and removed in onDestroyView.
 */
package uz.avtoelon.post.modification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.post.create.AdvertCreateActivity
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel
import uz.avtoelon.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment

class SelectModificationFragment : BaseFragment(), View.OnClickListener {

    private val viewModel: ModificationViewModel by viewModel()
    /**
     * Koin's sharedViewModel resolves the activity-scoped instance, so selections made here reach
     * the other steps that share it.
     */
    private val sharedViewModel: ParameterSelectionViewModel by sharedViewModel()
    private lateinit var list: RecyclerView
    private lateinit var progress: View
    private lateinit var skipButton: TextView
    private lateinit var titleTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_modification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a selected brand the mark navigation is started over
        if (sharedViewModel.selectedBrand == null) sharedViewModel.onRestartMarkNavigation()
        // Each tapped item is copied field by field into a new DependentHtmlValue before it is
        // handed to the shared view model.
        val adapter = HtmlValueAdapter { htmlValue ->
            sharedViewModel.onModificationSelected(
                DependentHtmlValue(
                    htmlValue.key, htmlValue.value, htmlValue.parameterId, htmlValue.parameterName,
                    isParent = htmlValue.isParent
                )
            )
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
        // The observers are tied to the fragment, which outlives its view, so removing them here
        // keeps a recreated view from adding a second set.
        removeObservers()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_select_modification_skip_button -> sharedViewModel.onSkipModificationSelection()
        }
    }

    private fun initObservers(adapter: HtmlValueAdapter) {
        viewModel.modificationsLiveData.observeNonNull(this) {
            adapter.submitList(it)
        }
        viewModel.isLoadingLiveData.observeNonNull(this) {
            // The skip button is disabled while a load runs and enabled again when the flag turns
            // false.
            skipButton.isEnabled = !it
            if (it) progress.show()
            else progress.gone()
        }
        sharedViewModel.makeAndModelLiveData.observeNonNull(this) {
            // Every emitted pair restarts loading, with its first and second values passed in that
            // order.
            viewModel.start(it.first, it.second)
        }
        sharedViewModel.modelLiveData.observeNonNull(this) { updateTitle(it) }
    }

    private fun removeObservers() {
        viewModel.modificationsLiveData.removeObservers(this)
        viewModel.isLoadingLiveData.removeObservers(this)
        sharedViewModel.makeAndModelLiveData.removeObservers(this)
        sharedViewModel.modelLiveData.removeObservers(this)
    }

    private fun updateTitle(model: DependentHtmlValue) {
        // If the host is not AdvertCreateActivity, the method returns early and neither the action
        // bar title nor titleTextView is changed.
        val activity = (activity as? AdvertCreateActivity) ?: return
        activity.setActionbarTitle(model.title)
        titleTextView.setText(R.string.fragment_select_modification_title)
    }

}
