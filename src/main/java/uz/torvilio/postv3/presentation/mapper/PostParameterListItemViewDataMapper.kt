/*
 * Maps a flat parameter list to one view item per entry, in the same order. Each view item keeps
 * references to both its item and the parent parameter.
 */
package uz.torvilio.postv3.presentation.mapper

import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostParameterListItemViewDataMapper(private val iconMapper: PostParameterListIconMapper) {

    fun map(value: PostParameterList): List<PostParameterListItemViewData> {
        // Icons come from the single-argument mapIcon, so only the series keys produce an icon
        // here.
        return value.items.map {
            PostParameterListItemViewData(
                title = it.title,
                icon = iconMapper.mapIcon(it),
                value = it,
                parameter = value,
                isSelected = isSelected(value, it),
            )
        }
    }

    /**
     * Selection compares ids only. Every item whose id equals the converted selected value is
     * marked, so duplicate ids would mark more than one item.
     */
    private fun isSelected(parameter: PostParameter, item: PostParameterListItem): Boolean {
        return item.id == parameter.selectedValue.asInt()
    }
}
