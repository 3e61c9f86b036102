// Stand-in for androidx.compose.ui:ui-viewbinding (not served): a small working replacement.
// Shows a ViewBinding's layout in composition through AndroidView: the binding is inflated once
// into a holder view, and update runs on it at first and at every recomposition.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply { tag = factory(LayoutInflater.from(context), this, true) }
        },
        modifier = modifier,
        update = {
            @Suppress("UNCHECKED_CAST")
            (it.tag as T).update()
        }
    )
}
