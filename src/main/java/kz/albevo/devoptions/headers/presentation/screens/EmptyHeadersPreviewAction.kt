/*
 * Shared no-argument callback for previews that does nothing.
 */
package kz.albevo.devoptions.headers.presentation.screens

internal val EmptyHeadersPreviewAction = { }
