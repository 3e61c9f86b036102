/*
 * Compound view pairing a heart icon, a title and a switch to show whether a search is saved.
 * onSearchResponse sets all three from outside without notifying anyone. A user toggle instead
 * derives the icon and title from the switch and then calls the stored lambda. Every touch is
 * intercepted, so taps reach the listener set on rootView, which forwards them to the switch.
 */
package uz.avtoelon.search.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot

class FavoriteSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    private var favStarIcon: ImageView? = null
    private var favSwitch: SwitchCompat? = null
    private var favSaveTitle: TextView? = null
    /**
     * Both titles are set in init after initViews runs; the switch listener reads them only when
     * clicked, so they are assigned by then.
     */
    private lateinit var savedSearchTitle: String
    private lateinit var toSaveSearchTitle: String
    private var clickListener: (() -> Unit)? = null
    
    init {
        inflateToRoot(R.layout.layout_new_design_favorite_search_view)
        initViews()
        savedSearchTitle = context.resources.getString(R.string.new_search_filter_favorite_title_saved)
        toSaveSearchTitle = context.resources.getString(R.string.fragment_search_favorites_save_text)
    }
    
    /**
     * An overload taking a lambda rather than View's OnClickListener; it only stores the action
     * run after a user toggle.
     */
    fun setOnClickListener(action: () -> Unit) {
        this.clickListener = action
    }
    
    /**
     * Setting isChecked does not fire the switch's OnClickListener, so clickListener is not
     * invoked here.
     */
    fun onSearchResponse(isFavorite: Boolean) {
        if (isFavorite) {
            favStarIcon?.setImageResource(R.drawable.ic_favorite_heart_fill)
            favSaveTitle?.text = savedSearchTitle
            favSwitch?.isChecked = true
        } else {
            favStarIcon?.setImageResource(R.drawable.ic_favorite_heart_empty)
            favSaveTitle?.text = toSaveSearchTitle
            favSwitch?.isChecked = false
        }
    }
    
    /**
     * Returns false when the switch view was not found.
     */
    fun isFavorite(): Boolean {
        return favSwitch?.isChecked ?: false
    }
    
    private fun initViews() {
        favSaveTitle = findViewById(R.id.layout_new_design_favorite_search_view_title)
        favStarIcon = findViewById(R.id.layout_new_design_favorite_search_view_fav_star_image)
        favSwitch = findViewById(R.id.layout_new_design_favorite_search_view_title_switch)
        favSwitch?.setOnClickListener {
            // By this point the switch has already toggled, so isChecked holds the new state.
            if (favSwitch?.isChecked == true) {
                favStarIcon?.setImageResource(R.drawable.ic_favorite_heart_fill)
                favSaveTitle?.text = savedSearchTitle
            } else {
                favStarIcon?.setImageResource(R.drawable.ic_favorite_heart_empty)
                favSaveTitle?.text = toSaveSearchTitle
            }
            clickListener?.invoke()
        }
        rootView?.setOnClickListener { favSwitch?.performClick() }
    }
    
    // Children never receive touches directly; clicks are routed through the root listener.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
