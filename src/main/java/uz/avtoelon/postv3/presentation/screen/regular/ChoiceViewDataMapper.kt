/*
 * Turns a list parameter into data for a choice view. The selected value becomes an integer id,
 * and each item keeps its id and title in list order.
 */
package uz.avtoelon.postv3.presentation.screen.regular

import kz.albevo.kolesadesign.choice.ChoiceViewData
import kz.albevo.kolesadesign.choice.ChoiceViewItemData
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.model.parameter.asInt

class ChoiceViewDataMapper {

    fun mapParameterScreenParameter(value: PostParameterList): ChoiceViewData {
        // The result of asInt is passed on as the selected id as it is. Nothing checks that an
        // item carries that id.
        val selectedId = value.selectedValue.asInt()
        val items = value.items.map { item -> mapItem(item) }
        return ChoiceViewData(selectedId, items)
    }

    private fun mapItem(item: PostParameterListItem): ChoiceViewItemData {
        return ChoiceViewItemData(id = item.id, title = item.title)
    }

}
