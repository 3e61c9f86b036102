package kz.albevo.compose.kolesadesign.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioMaterialColors

/**
 * MaterialTheme with the Torvilio colours and Roboto as the default font.
 */
@Composable
fun TorvilioMaterialTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = torvilioMaterialColors,
        typography = Typography(defaultFontFamily = robotoFontFamily),
        content = content
    )
}
