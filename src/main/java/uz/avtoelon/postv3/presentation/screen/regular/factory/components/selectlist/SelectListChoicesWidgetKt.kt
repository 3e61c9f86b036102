/*
 * Child count that isEmpty compares against, and an editor-preview filler with a title and three
 * sample colored choices.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

internal const val NO_ITEMS_COUNT = 0

internal fun SelectListChoicesWidget.fillInEditData() {
    setTitle("Some title")
    // The first sample is white, so the preview also shows the grey-bordered circle.
    setChoiceViewData(
        SelectListViewData(
            choices = listOf(
                SelectListItem(
                    id = 0,
                    title = "Some item",
                    color = "#FFFFFF"
                ),
                SelectListItem(
                    id = 1,
                    title = "Some item 1",
                    color = "#0086E7"
                ),
                SelectListItem(
                    id = 2,
                    title = "Some item 2",
                    color = "#dd2c00"
                )
            )
        )
    )
}
