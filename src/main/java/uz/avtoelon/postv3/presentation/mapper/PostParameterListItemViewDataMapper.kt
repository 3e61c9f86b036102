/*
 * Builds one row of view data per item of a parameter list, keeping the list's order; an empty
 * list gives no rows. Each row keeps both the item and its parent list. It also gets an icon from
 * the two-argument mapIcon, keyed on the list's name, and a selected flag.
 */
package uz.avtoelon.postv3.presentation.mapper

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostParameterListItemViewDataMapper(
    private val iconMapper: PostParameterListIconMapper
) {

    fun map(value: PostParameterList): List<PostParameterListItemViewData> = value.items.map { item ->
        PostParameterListItemViewData(
            title = item.title,
            icon = iconMapper.mapIcon(value.name, item),
            postParameterListItem = item,
            postParameter = value,
            isSelected = isSelected(value, item)
        )
    }

    /**
     * Each item is compared with the parent's selectedValue converted by asInt, so more than one
     * row is marked only if items share that id.
     */
    private fun isSelected(parameter: PostParameter, item: PostParameterListItem): Boolean {
        return item.id == parameter.selectedValue.asInt()
    }
}
