/*
 * Holds the input for a choice list: the choices, the id to preselect and the dimen resource for
 * label text size.
 */
package kz.albevo.kolesadesign.choice

import androidx.annotation.DimenRes
import kz.albevo.kolesadesign.R

data class ChoiceViewData(
    val selectId: Int? = null,
    val choices: List<ChoiceViewItemData>,
    @DimenRes
    val labelTextSizeId: Int = R.dimen.text_size_16x
) {

    val isEmpty get() = choices.isEmpty()
}
