/*
 * Vertical LinearLayout shown when the user has no adverts. It inflates its layout into itself,
 * fills the parent's width with top padding taken from a dimension resource, and lets XML
 * attributes replace the title and button text. The host sets the post button's click listener
 * through setButtonClickListener, and the view clears it on detach.
 */
package uz.avtoelon.cabinet.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.use
import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot

private const val NO_VALUE = 0

class EmptyUserAdvertsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var titleTextView: TextView
    private lateinit var postButton: LinearLayout
    private lateinit var postButtonTextView: TextView

    /**
     * initView must run before initAttributes, because the lateinit fields it fills are written
     * when the attributes are applied and would throw if accessed unset.
     */
    init {
        inflateToRoot(R.layout.layout_empty_user_adverts)
        orientation = VERTICAL
        layoutParams = layoutParams()
        initView()
        initAttributes(attrs)
    }

    /**
     * Clearing here drops the reference to the host's listener, so a host that attaches this view
     * again must call setButtonClickListener again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        postButton.setOnClickListener(null)
    }

    fun setButtonClickListener(listener: OnClickListener) {
        postButton.setOnClickListener(listener)
    }

    @Suppress("MagicNumber")
    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The dimension is applied as this view's top padding. params carries only the width and
        // height.
        val marginTop = resources
            .getDimensionPixelOffset(R.dimen.fragment_user_adverts_empty_view_margin_top)
        setPadding(0, marginTop, 0, 0)
        return params
    }

    private fun initView() {
        titleTextView = findViewById(R.id.layout_empty_user_adverts_title)
        postButton = findViewById(R.id.layout_empty_user_adverts_post_button)
        postButtonTextView = findViewById(R.id.layout_empty_user_adverts_post_button_text)
    }

    /**
     * getResourceId returns NO_VALUE when an attribute is absent, so the texts from the inflated
     * layout stay. use recycles the TypedArray afterwards.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EmptyUserAdvertsView,
            0, 0
        ).use {
            val title = it.getResourceId(R.styleable.EmptyUserAdvertsView_euav_title, NO_VALUE)
            val buttonText =
                it.getResourceId(R.styleable.EmptyUserAdvertsView_euav_buttonText, NO_VALUE)

            if (title != NO_VALUE) {
                titleTextView.setText(title)
            }

            if (buttonText != NO_VALUE) {
                postButtonTextView.setText(buttonText)
            }
        }
    }
}
