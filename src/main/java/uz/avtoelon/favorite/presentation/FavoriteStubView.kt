/*
 * Builds a vertical placeholder view from a shared stub layout plus a caller-supplied info layout
 * placed on top. It then writes the given subtitle and button texts into child views found by id.
 */
package uz.avtoelon.favorite.presentation

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import uz.avtoelon.R

/**
 * Index 0 puts the info view above the shared stub content.
 */
private const val TOP_VIEW_INDEX = 0

class FavoriteStubView(
    context: Context,
    @LayoutRes infoViewId: Int,
    @IdRes private val subTitleResId: Int,
    private val subTitle: SpannableStringBuilder,
    private val buttonText: SpannableStringBuilder
) : LinearLayout(context) {
    private var subTitleTextView: TextView? = null
    private var button: Button? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.layout_favorite_stub, this)
        // The info view is added after the shared layout so index 0 puts it first. initViews runs
        // after both, so the subtitle id may be found in either layout.
        addStubView(context, infoViewId)
        initViews()
    }

    /**
     * Returns null and sets no listener when the button was not found.
     */
    fun setOnButtonClickListener(clickListener: View.OnClickListener): Unit? =
        button?.setOnClickListener(clickListener)

    private fun addStubView(context: Context, @LayoutRes infoViewId: Int) {
        addView(inflate(context, infoViewId, null), TOP_VIEW_INDEX)
    }

    private fun initViews() {
        // A missing id leaves the field null and the text unset, without failing.
        subTitleTextView = findViewById<TextView?>(subTitleResId)?.apply {
            text = subTitle
        }
        button = findViewById<Button?>(R.id.layout_favorite_tab_stub_button)?.apply {
            text = buttonText
        }
    }
}
