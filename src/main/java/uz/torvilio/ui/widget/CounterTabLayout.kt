/*
 * Tab layout whose tabs show a name and a count in a custom view, inflated the first time a tab is
 * set.
 */
package uz.torvilio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import uz.torvilio.R

class CounterTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    fun setTab(tab: Tab?, tabName: String, count: Int) {
        // The layout is inflated only once per tab; later calls reuse it and just rewrite both
        // texts. A null tab makes the whole call do nothing.
        if (tab?.customView == null) {
            tab?.setCustomView(R.layout.fragment_favorite_custom_tab)
        }
        val tabView = tab?.customView
        if (tabView != null) {
            val textView = tabView.findViewById<TextView>(R.id.favorite_tab_name)
            val counterView = tabView.findViewById<TextView>(R.id.favorite_tab_counter)
            textView.text = tabName
            // A zero count leaves the counter blank, so 0 is hidden while 5 shows as "5".
            counterView.text = if (count != 0) "$count" else ""
        }
    }

}
