/*
 * Supplies sample content for PostTitleView previews in the layout editor.
 */
@file:JvmName("PostTitleViewKt")

package uz.avtoelon.postv3.presentation.title

internal fun PostTitleView.fillInEditData() {
    setTitle("Active title")
}
