/*
 * Drives a screen of section headers and their categories. onStart posts the toolbar title, and
 * only when the data holder is empty does it map the navigation data's section group and submit
 * the result to the holder. The view's list is read straight from the holder's LiveData, so header
 * clicks change state there. Category clicks and toolbar buttons become navigation events. Actions
 * and navigation go out as separate LiveData streams, exposed read-only through the contract
 * interfaces.
 */
package uz.avtoelon.sectiongroup.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupTileToDataMapper
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupAction
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigation
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigationData
import uz.avtoelon.util.CoroutineViewModel

class SectionGroupViewModel(
    private val sectionGroupNavigationData: SectionGroupNavigationData,
    private val sectionGroupDataHolder: SectionGroupDataHolder,
    private val sectionGroupTileToDataMapper: SectionGroupTileToDataMapper
) : CoroutineViewModel(Dispatchers.Main), SectionGroupContract.Controller, SectionGroupContract.LiveDataProvider {

    private val sectionGroupNavigationLiveData: MutableLiveData<SectionGroupNavigation> = TorvilioMutableLiveData()
    private val sectionGroupActionLiveData: MutableLiveData<SectionGroupAction> = TorvilioMutableLiveData()

    override val actionLiveData: LiveData<SectionGroupAction>
        get() = sectionGroupActionLiveData

    override val navigationLiveData: LiveData<SectionGroupNavigation>
        get() = sectionGroupNavigationLiveData

    /**
     * Returned from the holder itself, so each list the holder submits or changes reaches the view
     * without passing through this view model.
     */
    override val sectionGroupItems: LiveData<List<SectionGroupListViewItem>>
        get() = sectionGroupDataHolder.sectionGroupItemsLiveData

    override fun onStart() {
        setupState()
        // The empty check keeps a repeated onStart from mapping and submitting again while the
        // holder already has items.
        if (sectionGroupDataHolder.isEmpty()) {
            loadSectionGroups()
        }
    }

    override fun onDropdownMenuClicked() {
        sectionGroupNavigationLiveData.value = SectionGroupNavigation.DropdownMenu
    }

    override fun onBackButtonClicked() {
        sectionGroupNavigationLiveData.value = SectionGroupNavigation.PreviousScreen
    }

    override fun onListItemClick(item: SectionGroupListViewItem) {
        when (item) {
            is SectionGroupListViewItem.SectionGroupHeaderViewItem -> {
                sectionGroupDataHolder.changeHeaderItemExpandedState(item)
            }
            is SectionGroupListViewItem.SectionGroupCategoryViewItem -> {
                // A category whose deep link is null, empty or only whitespace opens the advert
                // list for its category; any other deep link is navigated to as given.
                if (item.deepLink.isNullOrBlank()) {
                    sectionGroupNavigationLiveData.value = SectionGroupNavigation.AdvertList(item.category)
                } else {
                    sectionGroupNavigationLiveData.value = SectionGroupNavigation.DeepLink(item.deepLink)
                }
            }
        }
    }

    private fun setupState() {
        sectionGroupActionLiveData.value = SectionGroupAction.SetToolbarTitle(sectionGroupNavigationData.toolbarTitle)
    }

    private fun loadSectionGroups() {
        // The coroutine starts on the main dispatcher passed to CoroutineViewModel.
        launch {
            val sectionGroupData = sectionGroupTileToDataMapper.map(sectionGroupNavigationData.sectionGroup)
            sectionGroupDataHolder.submitList(sectionGroupData)
        }
    }
}
