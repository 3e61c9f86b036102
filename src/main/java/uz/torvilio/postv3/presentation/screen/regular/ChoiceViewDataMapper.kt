/*
 * Converts a list parameter into choice view data: the selected value becomes the selected item id
 * through asInt, and each list item maps one-to-one to an entry with the same id and title,
 * keeping the list order.
 */
package uz.torvilio.postv3.presentation.screen.regular

import kz.albevo.kolesadesign.choice.ChoiceViewData
import kz.albevo.kolesadesign.choice.ChoiceViewItemData
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem
import uz.torvilio.postv3.domain.model.parameter.asInt

class ChoiceViewDataMapper() {

    fun mapParameterScreenParameter(value: PostParameterList): ChoiceViewData {
        val selectedParameterId = value.selectedValue.asInt()
        val choiceItems = value.items.map(::mapItem)

        return ChoiceViewData(
            selectedItemId = selectedParameterId,
            items = choiceItems,
        )
    }

    private fun mapItem(parameterItem: PostParameterListItem): ChoiceViewItemData {
        return ChoiceViewItemData(
            id = parameterItem.id,
            title = parameterItem.title
        )
    }
}
