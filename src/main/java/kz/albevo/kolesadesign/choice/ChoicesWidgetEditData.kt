package kz.albevo.kolesadesign.choice

/**
 * Sample choices shown by the layout editor.
 */
internal fun fillInEditData(widget: ChoicesWidget) {
    widget.setTitle("Title")
    widget.setChoiceViewData(
        ChoiceViewData(
            selectId = 1,
            choices = listOf(ChoiceViewItemData(1, "First choice"), ChoiceViewItemData(2, "Second choice"))
        )
    )
}
