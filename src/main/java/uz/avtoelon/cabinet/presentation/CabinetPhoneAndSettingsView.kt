/*
 * A custom ConstraintLayout row that inflates its own layout, shows a title and exposes a settings
 * button whose click listener the caller sets. The constructor inflates the layout, fixes
 * match-parent width with padding, finds the two child TextViews, then reads an optional title
 * resource from XML attributes. That order matters because each step needs the previous one to
 * have run. setTitle and setSettingsButtonClickListener can be called any time after construction,
 * and detaching clears the button's listener.
 */
package uz.avtoelon.cabinet.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot

class CabinetPhoneAndSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = NO_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * lateinit: assigned in initView during init, so any access before that point throws.
     */
    private lateinit var titleTextView: TextView
    private lateinit var settingButton: TextView

    init {
        // The layout has to be inflated first, because initView looks up its children by id.
        inflateToRoot(R.layout.layout_cabinet_phone_and_settings)

        // Besides building the params, layoutParams() also sets this view's padding as a side
        // effect.
        layoutParams = layoutParams()
        initView()
        // Runs after initView because a title given in XML is written straight into titleTextView.
        initAttributes(attrs)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener reference when the view leaves the window, so a view that is attached
        // again has no click handler until the setter is called again.
        settingButton.setOnClickListener(null)
    }

    fun setTitle(text: String) {
        titleTextView.text = text
    }

    fun setSettingsButtonClickListener(listener: OnClickListener) {
        settingButton.setOnClickListener(listener)
    }

    /**
     * Width fills the parent and height wraps the content, with 16x horizontal and 14x vertical
     * padding from the design dimens.
     */
    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        val paddingHorizontal = resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_16x)
        val paddingVertical = resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_14x)
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        return layoutParams
    }

    private fun initView() {
        titleTextView = findViewById(R.id.layout_cabinet_phone_and_settings_title)
        settingButton = findViewById(R.id.layout_cabinet_phone_and_settings_setting_button)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CabinetPhoneAndSettingsView, NO_VALUE, NO_VALUE
        ).apply {
            // The title is applied only when XML supplies one; a resource id of 0 never names a
            // resource, so it serves as the "absent" default.
            try {
                val titleResId = getResourceId(R.styleable.CabinetPhoneAndSettingsView_cpasv_title, NO_VALUE)
                if (titleResId != NO_VALUE) {
                    titleTextView.setText(titleResId)
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even when reading or setText
                // throws.
                recycle()
            }
        }
    }
}

/**
 * Shared zero used both as the default style attribute and as the "no resource" sentinel.
 */
private const val NO_VALUE = 0
