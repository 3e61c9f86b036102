/*
 * A compound search button that inflates its own layout into this ConstraintLayout and exposes a
 * title text, a badge text and badge visibility. The title and badge properties read and write the
 * two TextViews directly and hold no separate state.
 */
package uz.avtoelon.advertlist.searchbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R

class SearchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val searchButtonTitle: TextView
    private val searchButtonBadge: TextView

    /**
     * Inflation has to run before the findViewById calls, because the lookups only find the views
     * once the layout has been attached to this view.
     */
    init {
        inflate(context, R.layout.layout_search_button, this)
        searchButtonTitle = findViewById(R.id.layout_search_button_title_text_view)
        searchButtonBadge = findViewById(R.id.layout_search_button_badge_text_view)
    }

    var title: String
        get() = searchButtonTitle.text.toString()
        set(title) {
            searchButtonTitle.text = title
        }

    /**
     * The getter returns the badge's current text, so it reads back whatever the setter last
     * stored.
     */
    var badge: String
        get() = searchButtonBadge.text.toString()
        set(paramsCount) {
            searchButtonBadge.text = paramsCount
        }

    fun showBadge() {
        searchButtonBadge.show()
    }

    fun hideBadge() {
        searchButtonBadge.gone()
    }
}
