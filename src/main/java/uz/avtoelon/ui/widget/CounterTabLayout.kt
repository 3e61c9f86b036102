/*
 * A TabLayout whose tabs show a name, a counter and a badge from one custom tab layout. setTab
 * inflates that layout on first use and then rewrites its texts. showBadge and hideBadge toggle
 * the badge image and return null when the tab or its custom view is absent.
 */
package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class CounterTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    fun setTab(tab: Tab?, tabName: String, count: Int) {
        // Inflates only when no custom view exists, so repeated calls reuse the same views.
        if (tab?.customView == null) tab?.setCustomView(R.layout.fragment_favorite_custom_tab)
        tab?.customView?.run {
            val nameView = findViewById<TextView>(R.id.favorite_tab_name)
            val countView = findViewById<TextView>(R.id.favorite_tab_counter)
            nameView.text = tabName
            // A count of zero shows an empty counter instead of "0".
            countView.text = if (count != 0) "$count" else ""
        }
    }

    fun showBadge(tab: Tab?): Unit? = tab?.customView?.run {
        val nameView = findViewById<ImageView>(R.id.favorite_tab_badge)
        nameView?.show()
    }

    fun hideBadge(tab: Tab?): Unit? = tab?.customView?.run {
        val nameView = findViewById<ImageView>(R.id.favorite_tab_badge)
        nameView?.gone()
    }
}
