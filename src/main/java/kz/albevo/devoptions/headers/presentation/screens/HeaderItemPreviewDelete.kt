/*
 * Delete callback for the header-item preview; it ignores the index and does nothing.
 */
package kz.albevo.devoptions.headers.presentation.screens

internal val HeaderItemPreviewDelete: (Int) -> Unit = {}
