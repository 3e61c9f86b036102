/*
 * Supplies three sample titles, one active and two next, for layout previews.
 */
@file:JvmName("PostTitleViewKt")

package uz.torvilio.postv3.presentation.title

private const val FIRST_ELEMENT_INDEX = 0

internal fun PostTitleView.fillInEditData() {
    val titles = listOf("Active title", "Next title", "Next title")
    submitItems(titles)
}
