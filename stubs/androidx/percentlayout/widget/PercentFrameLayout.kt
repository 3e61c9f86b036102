// Stand-in for androidx.percentlayout (not served): PercentFrameLayout as the layouts use it, a
// FrameLayout that inflates from XML; the code calls nothing else of it.
package androidx.percentlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class PercentFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
