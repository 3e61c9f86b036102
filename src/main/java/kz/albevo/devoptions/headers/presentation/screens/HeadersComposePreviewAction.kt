/*
 * Shared no-argument callback for the headers screen preview; it does nothing.
 */
package kz.albevo.devoptions.headers.presentation.screens

internal val HeadersComposePreviewAction = { }
