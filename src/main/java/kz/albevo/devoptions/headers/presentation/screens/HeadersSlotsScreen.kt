package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Layout shared by the header screens: the body fills the space above, the bottom bar sits under
 * it with a 16dp margin below.
 */
@Composable
internal fun HeadersSlotsScreen(
    body: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) { body() }
        Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 16.dp)) { bottomBar() }
    }
}
