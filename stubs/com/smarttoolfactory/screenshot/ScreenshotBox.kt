// Stand-in for SmartToolFactory Compose-Screenshot (not served): a small working replacement.
// ScreenshotBox lays out its content and remembers where it stands; ScreenshotState.capture()
// draws the hosting view and keeps the box's part of it as a bitmap.
package com.smarttoolfactory.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

class ScreenshotState internal constructor() {

    /** The last capture, or null before the first one; snapshot state, so readers recompose. */
    var bitmap: Bitmap? by mutableStateOf(null)
        private set

    internal var view: View? = null
    internal var bounds: Rect? = null

    fun capture() {
        val host = view ?: return
        val area = bounds ?: return
        if (host.width <= 0 || host.height <= 0) return
        val left = area.left.toInt().coerceIn(0, host.width)
        val top = area.top.toInt().coerceIn(0, host.height)
        val width = area.right.toInt().coerceIn(left, host.width) - left
        val height = area.bottom.toInt().coerceIn(top, host.height) - top
        if (width == 0 || height == 0) return
        val whole = Bitmap.createBitmap(host.width, host.height, Bitmap.Config.ARGB_8888)
        host.draw(Canvas(whole))
        bitmap = Bitmap.createBitmap(whole, left, top, width, height)
    }
}

@Composable
fun rememberScreenshotState() = remember { ScreenshotState() }

@Composable
fun ScreenshotBox(
    modifier: Modifier = Modifier,
    screenshotState: ScreenshotState,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    SideEffect { screenshotState.view = view }
    Box(modifier = modifier.onGloballyPositioned { screenshotState.bounds = it.boundsInRoot() }) {
        content()
    }
}
