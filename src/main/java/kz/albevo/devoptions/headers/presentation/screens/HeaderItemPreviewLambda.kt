/*
 * Previews one header row at index 0 with key "key 1" and value "value 1", wired to no-op
 * callbacks.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.runtime.Composable

import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue

/**
 * Every callback ignores its arguments, so editing or deleting in the preview changes nothing.
 */
internal val headerItemPreviewContent: @Composable () -> Unit = {
    HeaderItem(index = 0, headerUiData = HeaderUiData(key = HeaderUiKey(value = "key 1"), value = HeaderUiValue(value = "value 1")), onHeaderKeyChanged = HeaderItemPreviewKeyChange, onHeaderValueChanged = HeaderItemPreviewValueChange, onHeaderDeleted = HeaderItemPreviewDelete)
}
