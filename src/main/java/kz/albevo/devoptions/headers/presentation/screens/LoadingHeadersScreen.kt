/*
 * Shows the loading state of the headers feature as a single Loading indicator centred in a Box
 * that fills all available space, with no parameters or state.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kz.albevo.compose.kolesadesign.loading.Loading

@Composable
internal fun LoadingHeadersScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Loading()
    }
}
