/*
 * Key-change callback for previews; it ignores the index and the new text.
 */
package kz.albevo.devoptions.headers.presentation.screens

internal val HeaderItemPreviewKeyChange: (Int, String) -> Unit = { _, _ -> }
