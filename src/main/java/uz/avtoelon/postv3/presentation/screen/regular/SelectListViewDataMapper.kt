/*
 * Turns a list parameter into select-list data. The selected value becomes an integer id, and each
 * item keeps its id, title and icon key in list order.
 */
package uz.avtoelon.postv3.presentation.screen.regular

import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist.SelectListItem
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist.SelectListViewData

class SelectListViewDataMapper {

    fun mapParameterScreenParameter(value: PostParameterList): SelectListViewData {
        val selectedId = value.selectedValue.asInt()
        val items = value.items.map { item -> mapItem(item) }
        return SelectListViewData(selectedId, items)
    }

    private fun mapItem(item: PostParameterListItem): SelectListItem {
        // The icon key is passed by position as the third argument, while id and title are passed
        // by name.
        return SelectListItem(id = item.id, title = item.title, item.iconKey)
    }

}
