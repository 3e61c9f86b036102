/*
 * Keeps the section headers and the categories of each section, and flattens them into one
 * LiveData list for display. submitList replaces both stores with freshly mapped items, and
 * changeHeaderItemExpandedState flips one header's flag. Each then rebuilds the flat list, which
 * is always derived from these stores and never edited directly.
 */
package uz.avtoelon.sectiongroup.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kz.albevo.sdk.util.extension.collections.replaceFirst
import uz.avtoelon.sectiongroup.domain.model.SectionGroupData
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupDataMapper
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem.SectionGroupCategoryViewItem
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem.SectionGroupHeaderViewItem

class SectionGroupDataHolder(private val sectionGroupDataMapper: SectionGroupDataMapper) {

    private val sectionGroupHeadersList = mutableListOf<SectionGroupHeaderViewItem>()
    private val sectionGroupIdToCategoryMap =
        mutableMapOf<Long, List<SectionGroupCategoryViewItem>>()

    private val sectionGroupItemsMutableLiveData = MutableLiveData<List<SectionGroupListViewItem>>()
    val sectionGroupItemsLiveData: LiveData<List<SectionGroupListViewItem>>
        get() = sectionGroupItemsMutableLiveData

    /**
     * The new flag is the inverse of the passed item's flag, not the stored one. If no stored
     * header has that sectionId, the method returns without emitting anything.
     */
    fun changeHeaderItemExpandedState(item: SectionGroupHeaderViewItem) {
        val isExpanded = item.isExpanded.not()
        sectionGroupHeadersList.replaceFirst(
            sectionGroupHeadersList.find { it.sectionId == item.sectionId }
                ?.copy(isExpanded = isExpanded)
                ?: return
        ) { it.sectionId == item.sectionId }
        updateList()
    }

    fun submitList(sectionGroups: List<SectionGroupData>) {
        prepareNewState(sectionGroups = sectionGroups)
        updateList()
    }

    /**
     * Also true before the first submit, because the value is still null then.
     */
    fun isEmpty(): Boolean {
        return sectionGroupItemsMutableLiveData.value.isNullOrEmpty()
    }

    /**
     * Duplicate ids give two headers that share the categories of the last group with that id.
     */
    private fun prepareNewState(sectionGroups: List<SectionGroupData>) {
        sectionGroupHeadersList.clear()
        sectionGroupIdToCategoryMap.clear()
        for (item in sectionGroups) {
            sectionGroupHeadersList.add(sectionGroupDataMapper.mapToHeaderViewItem(sectionGroupData = item))
            sectionGroupIdToCategoryMap[item.id] =
                sectionGroupDataMapper.mapToCategoriesViewItem(
                    sectionId = item.id,
                    sectionGroupCategories = item.categories
                )
        }
    }

    /**
     * Example: A expanded with a1 and a2, and B collapsed, gives [A, a1, a2, B]. Setting value
     * means this must run on the main thread.
     */
    private fun updateList() {
        val newList = mutableListOf<SectionGroupListViewItem>()
        for (headerItem in sectionGroupHeadersList) {
            newList.add(headerItem)
            if (headerItem.isExpanded) {
                val categories = sectionGroupIdToCategoryMap[headerItem.sectionId].orEmpty()
                newList.addAll(categories)
            }
        }
        sectionGroupItemsMutableLiveData.value = newList
    }
}
