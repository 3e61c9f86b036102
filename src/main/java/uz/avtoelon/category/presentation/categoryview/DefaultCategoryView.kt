/*
 * A ConstraintLayout that inflates a list, a progress bar and an error block, and implements
 * CategoryView. It passes list data to CategoryAdapter and switches the children's visibility.
 * Clicks flow back out: the adapter calls onCategoryClicked here, which passes the item to the
 * select listener, and the retry button notifies both listeners. Listeners may be set or cleared
 * at any time. While none is set, events are dropped.
 */
package uz.avtoelon.category.presentation.categoryview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.imageload.ImageLoadManager
import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.CategoryView.CategoryViewErrorListener
import uz.avtoelon.category.presentation.categoryview.CategoryView.CategoryViewListener
import uz.avtoelon.category.presentation.categoryview.adapter.CategoryAdapter
import uz.avtoelon.category.presentation.categoryview.adapter.CategoryItemClickListener
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show

/**
 * Default implementation of [CategoryView].
 */
class DefaultCategoryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), CategoryView, CategoryItemClickListener {

    private var selectListener: CategoryViewListener? = null
    private var viewErrorListener: CategoryViewErrorListener? = null

    /**
     * Built in a property initializer declared before init, so it already exists when init
     * attaches it to the list.
     */
    private val categoryAdapter
            = CategoryAdapter(imageLoadManager = ImageLoadManager.with(context))
    private val recyclerView: RecyclerView
    private val progressBar: View
    private val errorTextView: TextView
    private val retryButton: Button

    init {
        val view = View.inflate(context, R.layout.layout_category_view, this)
        recyclerView = view.findViewById(R.id.layout_category_view_list)
        // Makes this view the adapter's click target, so row clicks arrive in onCategoryClicked.
        categoryAdapter.setListener(this)
        recyclerView.adapter = categoryAdapter

        progressBar = view.findViewById(R.id.layout_category_view_progress_bar)

        errorTextView = view.findViewById(R.id.layout_category_view_error_text)
        retryButton = view.findViewById(R.id.layout_category_view_retry_button)
        // One retry click informs both listeners: the select listener to reload, and the error
        // listener that the error was clicked.
        retryButton.setOnClickListener {
            selectListener?.onReloadButtonClicked()
            viewErrorListener?.onErrorClicked()
        }
    }

    override fun setListener(listener: CategoryViewListener?) {
        selectListener = listener
    }

    override fun setViewErrorListener(listener: CategoryViewErrorListener?) {
        viewErrorListener = listener
    }

    override fun setLastDividerVisibility(isVisible: Boolean) = categoryAdapter.setLastDividerVisibility(isVisible)

    override fun setCategories(categories: List<CategoryViewItem>) = categoryAdapter.setCategories(categories)

    /**
     * Passing false hides the progress bar rather than leaving it as it was.
     */
    override fun showLoadingAnimation(animated: Boolean) {
        if (animated) progressBar.show() else progressBar.hide()
    }

    override fun showLoadingError(title: String) {
        // The error listener is told before the text and button appear. hideLoadingError notifies
        // no one.
        viewErrorListener?.onErrorShown()
        errorTextView.text = title
        errorTextView.show()
        retryButton.show()
    }

    override fun hideLoadingError() {
        errorTextView.hide()
        retryButton.hide()
    }

    override fun onCategoryClicked(categoryItem: CategoryViewItem) {
        selectListener?.onCategorySelected(categoryItem)
    }

    override fun show() {
        // Switches this whole layout, while the methods above switch only children. GONE also
        // removes its layout space.
        visibility = View.VISIBLE
    }

    override fun gone() {
        visibility = View.GONE
    }
}
