/*
 * A compound view that inflates the filter-button layout, forwards clicks on its container to one
 * registered listener, and shows or hides a count badge.
 */
package uz.avtoelon.advertlist.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R

class AdvertListFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Runs before the badge property below is initialised, so the layout is already inflated when
     * that lookup happens.
     */
    init {
        inflate(context, R.layout.layout_search_filter_button, this)

        findViewById<LinearLayout>(R.id.layout_search_filter_button_container).setOnClickListener(this)
    }

    private var filterButtonListener: AdvertListFilterButtonListener? = null
    private val searchFilterButtonBadge: TextView = findViewById(R.id.layout_search_filter_badge_text_view)

    override fun onClick(v: View?) {
        // Only the container gets this listener, so other ids and a null view are ignored.
        when (v?.id) {
            R.id.layout_search_filter_button_container -> {
                filterButtonListener?.onAdvertListFilterButtonClicked()
            }
        }
    }

    fun setListener(listener: AdvertListFilterButtonListener) {
        this.filterButtonListener = listener
    }

    /**
     * The count comes in as text, so the caller formats it.
     */
    fun showBadge(paramsCount: String) {
        searchFilterButtonBadge.text = paramsCount
        searchFilterButtonBadge.show()
    }

    fun hideBadge() {
        searchFilterButtonBadge.gone()
    }
}
