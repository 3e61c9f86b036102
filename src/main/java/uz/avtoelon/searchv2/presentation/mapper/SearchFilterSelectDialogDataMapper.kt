/*
 * Builds bottom-menu dialog data for a select filter. The header carries the filter's localized
 * label and a close icon, and each select item becomes one action with its id and localized text,
 * in the same order as the items.
 */
package uz.avtoelon.searchv2.presentation.mapper

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuHeaderData
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter

class SearchFilterSelectDialogDataMapper {

    fun map(parameter: SearchFilterSelectParameter): BottomMenuViewData {
        val headerData = BottomMenuHeaderData(
            title = LocaleHelper.getLabel(parameter.label),
            iconResId = R.drawable.ic_close_big_grey
        )
        val model = BottomMenuViewData(
            headerData = headerData,
            items = parameter.items.map { selectItem ->
                BottomMenuAction(
                    id = selectItem.id,
                    text = LocaleHelper.getLabel(selectItem.label),
                    isSelected = selectItem.id == parameter.selectedId
                )
            }
        )

        return model
    }
}
