/*
 * A ConstraintLayout that implements CategoryView by inflating a list, a spinner, an error text
 * and a retry button, and handing category data to a CategoryAdapter. The adapter reports taps
 * back through CategoryItemClickListener, and this view relays them to the selection listener.
 * Listeners live in nullable fields, so events raised before setListener or setViewErrorListener
 * are dropped.
 */
package uz.torvilio.category.presentation.categoryview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import uz.torvilio.R
import uz.torvilio.category.presentation.categoryview.adapter.CategoryAdapter
import uz.torvilio.category.presentation.categoryview.adapter.CategoryItemClickListener
import uz.torvilio.extensions.hide
import uz.torvilio.extensions.show

class DefaultCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    CategoryView, CategoryItemClickListener {

    private val categoryAdapter = CategoryAdapter()

    private var selectListener: CategoryView.CategoryViewListener? = null
    private var viewErrorListener: CategoryView.CategoryViewErrorListener? = null

    private val recyclerView: RecyclerView
    private val progressBar: ProgressBar
    private val errorTextView: TextView
    private val retryButton: Button


    init {
        // Passing this as root attaches the layout to this view, so findViewById searches the new
        // children; every view field must be assigned in this block.
        View.inflate(context, R.layout.layout_section_view, this).apply {
            recyclerView = findViewById(R.id.layout_section_view_list)
            categoryAdapter.setListener(this@DefaultCategoryView)
            recyclerView.adapter = categoryAdapter
            progressBar = findViewById(R.id.layout_section_view_progress_bar)
            errorTextView = findViewById(R.id.layout_section_view_error_text)
            retryButton = findViewById(R.id.layout_section_view_retry_button)
            // One tap notifies both listeners: a reload request goes to the selection listener and
            // a click goes to the error listener.
            retryButton.setOnClickListener {
                selectListener?.onReloadButtonClicked()
                viewErrorListener?.onErrorClicked()
            }
        }
    }

    override fun setLastDividerVisibility(isVisible: Boolean) {
        categoryAdapter.setLastDividerVisibility(isVisible)
    }

    override fun setCategories(categories: List<CategoryViewItem>) {
        categoryAdapter.setCategories(categories)
    }

    override fun setListener(listener: CategoryViewListener) {
        selectListener = listener
    }

    override fun setViewErrorListener(listener: CategoryViewErrorListener) {
        viewErrorListener = listener
    }

    override fun showLoadingAnimation(animated: Boolean) {
        if (animated) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    override fun showLoadingError(title: String) {
        // The error listener is told before the text is set, on every call, even if the error is
        // already visible.
        viewErrorListener?.onErrorShown()
        errorTextView.text = title
        errorTextView.show()
        retryButton.show()
    }

    /**
     * Only the error text and the retry button are hidden; the spinner keeps its own state.
     */
    override fun hideLoadingError() {
        errorTextView.hide()
        retryButton.hide()
    }

    override fun onCategoryClicked(categoryItem: CategoryViewItem) {
        selectListener?.onCategorySelected(categoryItem)
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE.
     */
    override fun gone() {
        visibility = View.GONE
    }
}
