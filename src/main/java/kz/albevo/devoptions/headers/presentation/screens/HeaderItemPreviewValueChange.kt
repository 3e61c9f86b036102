/*
 * Value-change callback for previews; it ignores the index and the new text.
 */
package kz.albevo.devoptions.headers.presentation.screens

internal val HeaderItemPreviewValueChange: (Int, String) -> Unit = { _, _ -> }
