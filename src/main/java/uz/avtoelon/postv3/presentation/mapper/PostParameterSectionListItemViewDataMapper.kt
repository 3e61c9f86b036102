/*
 * Turns post parameter domain models into view data for a selectable list screen. A sectioned list
 * becomes one flat list in which each section's header row comes before that section's item rows,
 * and each item carries its children as a nested sublist. A plain list becomes rows with no icons
 * and no headers. Every row keeps references to its source item and parameter, and gets an
 * isSelected flag from the same id-or-key comparison against the parameter's selected value.
 */
package uz.avtoelon.postv3.presentation.mapper

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterSectionListItemHeaderViewData

class PostParameterSectionListItemViewDataMapper(
    private val iconMapper: PostParameterListIconMapper
) {

    /**
     * Output order follows the input: two sections with 2 and 3 items give seven rows, in the
     * order header, item, item, header, item, item, item. A section with no items still yields its
     * header row.
     */
    fun map(value: PostParameterSectionList): List<BasePostParameterListItemViewData> {
        return value.sections.flatMap { section ->
            listOf(PostParameterSectionListItemHeaderViewData(section.title)) + section.items.map { item ->
                mapSectionItems(
                    value = value,
                    sectionItem = item,
                    sectionName = section.name
                )
            }
        }
    }

    /**
     * Rows get no icon, and isParent and sublist are left to the view data constructor's defaults,
     * so the children of these items are not mapped.
     */
    fun map(value: PostParameterList): List<PostParameterListItemViewData> {
        return value.items.map { item ->
            PostParameterListItemViewData(
                title = item.title,
                icon = PostListIcon.NoIcon,
                postParameterListItem = item,
                postParameter = value,
                isSelected = isSelected(value, item)
            )
        }
    }

    /**
     * Only top-level section items ask the icon mapper for an icon, keyed by the parameter name,
     * the item and the section name. Their children are mapped one level deep with no icon.
     */
    private fun mapSectionItems(
        value: PostParameterSectionList,
        sectionItem: PostParameterListItem,
        sectionName: String
    ): PostParameterListItemViewData {
        return PostParameterListItemViewData(
            title = sectionItem.title,
            icon = iconMapper.mapIcon(
                parameterName = value.name,
                valueItem = sectionItem,
                sectionName = sectionName
            ),
            postParameterListItem = sectionItem,
            postParameter = value,
            isSelected = isSelected(value, sectionItem),
            isParent = sectionItem.isParent,
            sublist = sectionItem.sublist.map { sublistItem ->
                mapSublistItems(value, sublistItem)
            }
        )
    }

    private fun mapSublistItems(
        value: PostParameterSectionList,
        sublistItem: PostParameterListItem
    ): PostParameterListItemViewData {
        return PostParameterListItemViewData(
            title = sublistItem.title,
            icon = PostListIcon.NoIcon,
            postParameterListItem = sublistItem,
            postParameter = value,
            isSelected = isSelected(value, sublistItem)
        )
    }

    private fun isSelected(parameter: PostParameter, item: PostParameterListItem): Boolean {
        return isSelectedById(parameter, item) || isSelectedByKey(parameter, item)
    }

    /**
     * A leaf item matches on its own id. An item with children ignores its own id and counts as
     * selected when any child matches, so with child ids 5 and 7 and a selected value of 7 the
     * parent row is marked selected.
     */
    private fun isSelectedById(parameter: PostParameter, item: PostParameterListItem): Boolean {
        val selectedId = parameter.selectedValue.asInt()
        return if (item.sublist.isEmpty()) {
            item.id == selectedId
        } else {
            item.sublist.any { it.id == selectedId }
        }
    }

    /**
     * Same rule as the id check, but on the key compared with the selected value as a string, so a
     * row is selected when either its id or its key matches.
     */
    private fun isSelectedByKey(parameter: PostParameter, item: PostParameterListItem): Boolean {
        val selectedValue = parameter.selectedValue.asString()
        return if (item.sublist.isEmpty()) {
            item.key == selectedValue
        } else {
            item.sublist.any { it.key == selectedValue }
        }
    }
}
