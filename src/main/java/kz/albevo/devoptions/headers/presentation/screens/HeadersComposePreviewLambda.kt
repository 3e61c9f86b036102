/*
 * Previews the headers screen in its Loading state with a no-op action.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.runtime.Composable

import kz.albevo.devoptions.headers.presentation.model.state.Loading

internal val headersComposePreviewContent: @Composable () -> Unit = {
    HeadersComposeScreen(Loading, HeadersComposePreviewAction)
}
