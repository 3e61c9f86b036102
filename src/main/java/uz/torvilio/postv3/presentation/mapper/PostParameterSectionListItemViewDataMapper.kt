/*
 * Flattens a sectioned parameter list into one list: for each section in order, a header from its
 * title followed by that section's items. An item may carry one level of sub-items, which get no
 * icon. An entry is selected when the selected value matches it by id or by key, and an item with
 * sub-items is selected when any sub-item matches.
 */
package uz.torvilio.postv3.presentation.mapper

import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem
import uz.torvilio.postv3.domain.model.parameter.PostParameterSectionList
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.model.parameter.asString
import uz.torvilio.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterSectionListItemHeaderViewData

class PostParameterSectionListItemViewDataMapper(private val iconMapper: PostParameterListIconMapper) {

    fun map(value: PostParameterSectionList): List<BasePostParameterListItemViewData> {
        // apply returns the filled list itself, so the entries keep the order in which they were
        // added. A section with no items still contributes its header.
        return mutableListOf<BasePostParameterListItemViewData>().apply {
            value.sections.forEach { section ->
                add(PostParameterSectionListItemHeaderViewData(section.title))
                section.items.forEach { item ->
                    add(mapSectionItems(value, item))
                }
            }
        }
    }

    /**
     * Uses the two-argument mapIcon with the parameter name, so brand icons appear only for that
     * one parameter.
     */
    private fun mapSectionItems(value: PostParameterSectionList, sectionItem: PostParameterListItem): PostParameterListItemViewData {
        return PostParameterListItemViewData(
            title = sectionItem.title,
            icon = iconMapper.mapIcon(value.name, sectionItem),
            value = sectionItem,
            parameter = value,
            isSelected = isSelected(value, sectionItem),
            isParentSelectionEnabled = sectionItem.isParent,
            subItemsList = sectionItem.sublist.map { sublistItem ->
                mapSublistItems(value, sublistItem)
            }
        )
    }

    /**
     * Sub-items always get NoIcon and are passed no subItemsList.
     */
    private fun mapSublistItems(value: PostParameterSectionList, sublistItem: PostParameterListItem) = PostParameterListItemViewData(
        title = sublistItem.title,
        icon = PostListIcon.NoIcon,
        value = sublistItem,
        parameter = value,
        isSelected = isSelected(value, sublistItem)
    )

    private fun isSelected(parameter: PostParameter, item: PostParameterListItem): Boolean {
        return isSelectedById(parameter, item) || isSelectedByKey(parameter, item)
    }

    private fun isSelectedById(parameter: PostParameter, item: PostParameterListItem): Boolean {
        val selectedId = parameter.selectedValue.asInt()
        // For example, with selected id 7, an item whose sublist holds ids 5 and 7 is selected
        // even if its own id differs, and sub-item 7 is selected too.
        return if (item.sublist.isEmpty()) {
            item.id == selectedId
        } else {
            item.sublist.any { it.id == selectedId }
        }
    }

    private fun isSelectedByKey(parameter: PostParameter, item: PostParameterListItem): Boolean {
        val selectedKey = parameter.selectedValue.asString()
        // The same rule applies by key: when the sublist is non-empty, the item's own key is never
        // compared.
        return if (item.sublist.isEmpty()) {
            item.key == selectedKey
        } else {
            item.sublist.any { it.key == selectedKey }
        }
    }
}
