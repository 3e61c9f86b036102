/*
 * Holds a select list's choices, an optional selected id and a label text size resource; isEmpty
 * looks only at the choices.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

import kz.albevo.kolesadesign.R

data class SelectListViewData(
    val selectId: Int? = null,
    val choices: List<SelectListItem>,
    val labelTextSizeId: Int = R.dimen.text_size_16x
) {
    fun isEmpty(): Boolean {
        return choices.isEmpty()
    }
}
