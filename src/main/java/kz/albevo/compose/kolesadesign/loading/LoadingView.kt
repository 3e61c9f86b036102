/*
 * Lets View-based layouts host the Compose loading spinner inside the app theme.
 */
package kz.albevo.compose.kolesadesign.loading

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        TorvilioMaterialTheme {
            // No arguments are passed, so the spinner always uses the default modifier and the
            // primary blue.
            Loading()
        }
    }
}
