/*
 * White color key for the bordered icon, plus an editor-preview filler for the row.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

import kz.albevo.kolesadesign.R

internal const val WHITE_COLOR = "#FFFFFF"

internal fun SelectListChoiceView.fillInEditData() {
    setLabelText(
        "Some title",
        R.dimen.text_size_16x,
        "#dd2c00"
    )
}
