/*
 * Shows category items in a six-column grid inside an inflated layout that also has a progress
 * bar, an error text and a retry button. Categories go in through setSections to the adapter. Taps
 * come back from the adapter through onItemClicked and go out to the select listener. The three
 * listeners are stored independently and any of them may be null, so each callback is simply
 * skipped while its listener is unset.
 */
package uz.avtoelon.sections.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.isVisible
import uz.avtoelon.extensions.show
import uz.avtoelon.sections.adapters.DefaultSectionsGridMenuAdapter

/**
 * Number of leading adapter positions that get FIRST_LINE_SPAN_COUNT; every later position gets
 * SECOND_LINE_SPAN_COUNT.
 */
private const val DEFAULT_LINES_COUNT = 2

/**
 * Total spans per row; both 3 and 2 divide it evenly, so rows fill exactly with two or three
 * items.
 */
private const val DEFAULT_SPAN_COUNT = 6

private const val FIRST_LINE_SPAN_COUNT = 3

private const val SECOND_LINE_SPAN_COUNT = 2

class DefaultSectionsGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SectionsView,
    SectionItemClickListener {

    /**
     * Receives this view as its click listener, so adapter taps reach onItemClicked below.
     */
    private val gridMenuAdapter = DefaultSectionsGridMenuAdapter(this)
    private val gridLayoutManager = GridLayoutManager(context, DEFAULT_SPAN_COUNT)

    private var selectListener: SectionsView.SectionsViewItemListener? = null
    private var visibilityListener: SectionsView.SectionsViewVisibilityListener? = null
    private var errorListener: SectionsView.SectionsViewErrorListener? = null

    /**
     * Inflating with this as root attaches the layout and returns this view; it must run before
     * the findViewById properties below, which are initialised in declaration order.
     */
    private val view: View = inflate(context, R.layout.layout_grid_menu_view, this)

    private val recyclerView: RecyclerView =
        view.findViewById(R.id.layout_grid_menu_view_sections)
    private val progressBar: ProgressBar = view.findViewById(R.id.layout_section_view_progress_bar)
    private val errorTextView: TextView = view.findViewById(R.id.layout_section_view_error_text)
    private val retryButton: Button = view.findViewById(R.id.layout_section_view_retry_button)

    init {
        // The first items take half of the row, the rest a third of it
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 5 items, positions 0 and 1 take 3 spans each (3+3=6, one row), then positions
            // 2, 3 and 4 take 2 each (2+2+2=6, a second row).
            override fun getSpanSize(position: Int): Int {
                return if (position < DEFAULT_LINES_COUNT) {
                    FIRST_LINE_SPAN_COUNT
                } else {
                    SECOND_LINE_SPAN_COUNT
                }
            }
        }

        recyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = gridMenuAdapter
        }

        // One press notifies both the select listener and the error listener when they are set;
        // the error views stay shown until hideLoadingError is called.
        retryButton.setOnClickListener {
            selectListener?.onReloadButtonClicked()
            errorListener?.onSectionsErrorClicked()
        }
    }

    /**
     * Fires whenever this view or one of its ancestors changes visibility, so the visible callback
     * can run more than once; only changes to a visible state notify the listener.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView.isVisible()) {
            visibilityListener?.onSectionsVisible()
        }
    }

    override fun onItemClicked(item: CategoryItem) {
        selectListener?.onSectionSelected(item)
    }

    override fun setSections(categories: List<CategoryItem>) {
        gridMenuAdapter.setSections(categories)
    }

    override fun setListener(listener: SectionsView.SectionsViewItemListener?) {
        this.selectListener = listener
    }

    override fun setVisibilityListener(listener: SectionsView.SectionsViewVisibilityListener?) {
        this.visibilityListener = listener
    }

    override fun setErrorListener(listener: SectionsView.SectionsViewErrorListener?) {
        this.errorListener = listener
    }

    override fun showLoadingAnimation(animated: Boolean) {
        if (animated) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    /**
     * The error listener hears about the error before the text and retry button are updated.
     */
    override fun showLoadingError(title: String) {
        errorListener?.onSectionsErrorShown()

        errorTextView.text = title
        errorTextView.show()
        retryButton.show()
    }

    override fun hideLoadingError() {
        errorTextView.hide()
        retryButton.hide()
    }

    /**
     * show and gone act on the inflated root, which is this view itself.
     */
    override fun show() {
        view.show()
    }

    override fun gone() {
        view.gone()
    }
}
