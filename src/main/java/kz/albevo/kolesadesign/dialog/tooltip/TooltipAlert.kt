/*
 * Custom vertical LinearLayout that draws a tooltip bubble. The first init block inflates the
 * layout, the view properties then look up its children, and the second init block reads XML
 * attributes into them; Kotlin runs these in source order, so that order is required. Callers fill
 * the bubble with setText, place the arrow with setArrowX and can enable the close icon. A null or
 * empty title collapses the title row and re-pads the bubble. A TextWithBadge replaces the plain
 * description and can highlight a percent part and bold another part.
 */
package kz.albevo.kolesadesign.dialog.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.textwithbadge.domain.TextWithBadge
import kz.albevo.kolesadesign.textwithbadge.presentation.TextHighlighter
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

class TooltipAlert @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above the findViewById properties; moved below them, the lookups would run before
     * the children exist.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tooltip_item_view, this)
        orientation = VERTICAL
    }

    private val titleView: TextView = findViewById(R.id.layout_tooltip_dialog_title)
    private val titleContainer: LinearLayout = findViewById(R.id.layout_tooltip_dialog_title_container)
    private val titleDialogContainer: LinearLayout = findViewById(R.id.layout_tooltip_dialog_container)
    private val descriptionView: TextView = findViewById(R.id.layout_tooltip_dialog_description)
    private val descriptionContainer: LinearLayout = findViewById(R.id.layout_tooltip_dialog_description_container)
    private val arrowView: ImageView = findViewById(R.id.layout_tooltip_dialog_arrow)
    private val closeView: ImageView = findViewById(R.id.layout_tooltip_dialog_description_close)

    /**
     * Runs after the views are bound, because setupAttributes writes into titleView and
     * descriptionView.
     */
    init {
        setupAttributes(attrs)
    }

    /**
     * The plain description is set first and then replaced when descriptionWithBadge carries text.
     */
    fun setText(title: String?, description: String?, descriptionWithBadge: TextWithBadge?) {
        if (title.isNullOrEmpty()) {
            updateTooltipPaddings()
        }

        titleView.setTextAndVisibility(title)
        descriptionView.setTextAndVisibility(description)

        setDescriptionWithBadge(descriptionWithBadge)
    }

    fun setArrowX(x: Float) {
        // The arrow's x is x minus the margin_8x size. Example: x = 200 px and margin_8x resolving
        // to 16 px gives arrowView.x = 184.
        val arrowWidth = this.resources.getDimensionPixelSize(R.dimen.margin_8x)
        arrowView.x = x - arrowWidth
    }

    fun setCloseClickListener(onClick: () -> Unit) {
        // Replaces any earlier listener, so only the last callback runs.
        closeView.setOnClickListener { onClick() }
    }

    fun showCloseButton() {
        closeView.show()
    }

    fun setupAttributes(attrs: AttributeSet?) {
        // Reads the ToolTipAlert styleable with no default style; absent attributes give null
        // texts.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ToolTipAlert,
            0, 0
        )

        try {
            val title = typedArray.getString(R.styleable.ToolTipAlert_title)
            titleView.text = title
            val description = typedArray.getString(R.styleable.ToolTipAlert_description)
            descriptionView.text = description
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle()
        }
    }

    /**
     * Called only for a missing title: hides the title row, pads the bubble with padding_12x at
     * the sides and padding_8x at the top and bottom, and clears the description margins.
     */
    private fun updateTooltipPaddings() {
        titleContainer.gone()
        val sidePadding = this.resources.getDimensionPixelSize(R.dimen.padding_12x)
        val verticalPadding = this.resources.getDimensionPixelSize(R.dimen.padding_8x)
        titleDialogContainer.setPadding(
            sidePadding,
            verticalPadding,
            sidePadding,
            verticalPadding
        )
        descriptionContainer.setMargin(0, 0, 0, 0)
    }

    private fun setDescriptionWithBadge(descriptionWithBadge: TextWithBadge?) {
        // A null badge or badge text leaves the description untouched.
        descriptionWithBadge?.text?.let { descriptionText ->
            descriptionView.setTextAndVisibility(descriptionText)

            // Without a percent part no percent highlight is applied
            val percentText = descriptionWithBadge.percentText ?: return@let
            // Colors percentText inside the description with the badge's text and background
            // colors.
            TextHighlighter.highlightTextPart(
                descriptionView,
                descriptionText,
                percentText,
                descriptionWithBadge.percentTextColor,
                descriptionWithBadge.percentBackgroundColor
            )
        }

        // Works on the current descriptionView.text, not the badge text, so it also bolds within a
        // plain description when the badge text is null.
        if (descriptionWithBadge?.boldText != null) {
            TextHighlighter.makeBoldTextPart(
                descriptionView,
                descriptionView.text,
                descriptionWithBadge.boldText
            )
        }
    }
}
