package uz.avtoelon.advertlist.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import kz.albevo.sdk.util.extension.view.setVisible

import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot

/**
 * View to show when adverts list is empty
 */
class AdvertListEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both are assigned in init by initView, before any public method can run.
     */
    private lateinit var subtitleTextView: TextView
    private lateinit var searchButton: TextView

    init {
        // The layout must be inflated before initView looks up its ids.
        inflateToRoot(R.layout.layout_advert_list_empty_view)
        initView()
    }

    /**
     * Drops the click listener on detach, so a listener set earlier must be set again after the
     * view is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        searchButton.setOnClickListener(null)
    }

    /**
     * Shows subtitle if [isVisible] is true and hides it otherwise
     *
     * @param isVisible true to show subtitle, false to hide subtitle
     */
    fun setSubtitleVisibility(isVisible: Boolean) {
        subtitleTextView.setVisible(isVisible)
    }

    /**
     * Shows search button if [isVisible] is true and hides it otherwise
     *
     * @param isVisible true to show button, false to hide button
     */
    fun setSearchButtonVisibility(isVisible: Boolean) {
        searchButton.setVisible(isVisible)
    }

    /**
     * Listens client clicks on search button
     *
     * @param listener click listener
     */
    fun setSearchButtonClickListener(listener: OnClickListener) {
        searchButton.setOnClickListener(listener)
    }

    /**
     * Finds all needed views
     */
    private fun initView() {
        subtitleTextView = findViewById(R.id.layout_advert_list_empty_view_subtitle)
        searchButton = findViewById(R.id.layout_advert_list_empty_view_search_button)
    }
}
