/*
 * A custom layout that shows menu tiles in a six-column grid, with shimmer placeholders while
 * loading and an error text with a retry button on failure. Callers drive it through the MenuView
 * methods. It reports tile clicks, retries, errors and becoming visible to three nullable
 * listeners. Events that happen before a listener is set are dropped.
 */
package uz.avtoelon.menu.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.adapter.holders.TilesIconFactory
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.isVisible
import uz.avtoelon.extensions.show
import uz.avtoelon.menu.adapters.MenuAdapter
import uz.avtoelon.menu.adapters.MenuAssignable
import uz.avtoelon.menu.adapters.MenuShimmerAddable
import uz.avtoelon.menu.presentation.viewholders.MenuViewHolder
import uz.avtoelon.menu.tiles.domain.model.Tile

class DefaultMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), MenuView, MenuItemClickListener, KoinComponent {

    /**
     * The grid has six spans in total, and FixedSpanSizeLookup, set in init, decides how many of
     * them each item takes.
     */
    private val gridLayoutManager = GridLayoutManager(context, DEFAULT_SPAN_COUNT)
    private val tilesIconFactory: TilesIconFactory by inject()
    private val view: View
    /**
     * The adapter is typed only as RecyclerView.Adapter, so items and shimmer rows reach it
     * through safe casts that quietly do nothing if it lacks those interfaces.
     */
    private var menuAdapter: RecyclerView.Adapter<MenuViewHolder<Tile>> = MenuAdapter(this, tilesIconFactory)
    private val shimmerLayout: ShimmerFrameLayout

    private val recyclerView: RecyclerView
    private val errorTextView: TextView
    private val retryButton: Button

    private var selectListener: MenuView.MenuViewItemListener? = null
    private var visibilityListener: MenuView.MenuViewVisibilityListener? = null
    private var errorListener: MenuView.MenuViewErrorListener? = null

    init {
        // Because root is this, the layout is attached here and inflate returns this view itself,
        // so show() and gone() act on the whole component.
        view = inflate(context, R.layout.layout_menu_view, this)
        shimmerLayout = findViewById(R.id.shimmer_layout)
        recyclerView = view.findViewById(R.id.layout_menu_view_container)
        errorTextView = view.findViewById(R.id.layout_category_view_error_text)
        retryButton = view.findViewById(R.id.layout_category_view_retry_button)

        with(gridLayoutManager) {
            spanSizeLookup = FixedSpanSizeLookup()
        }

        with(recyclerView) {
            layoutManager = gridLayoutManager
            adapter = menuAdapter
        }

        // A retry tap notifies the item listener first and then the error listener.
        retryButton.setOnClickListener {
            selectListener?.onReloadButtonClicked()
            errorListener?.onMenuErrorClicked()
        }
    }

    override fun onItemClicked(item: Tile) {
        selectListener?.onMenuItemClicked(item)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The callback also fires for ancestor visibility changes, so onMenuVisible may be
        // reported several times.
        if (!changedView.isVisible()) return
        visibilityListener?.onMenuVisible()
    }

    override fun setMenuItems(items: List<Tile>) {
        // The shimmer is stopped before the real items are handed to the adapter.
        stopShimmer()
        (menuAdapter as? MenuAssignable)?.setMenuItems(items)
    }

    override fun showLoadingAnimation(animated: Boolean) {
        if (animated) startShimmer() else stopShimmer()
    }

    override fun showLoadingError(title: String) {
        // The error listener hears of the error before the text is shown, and any running shimmer
        // is left as it is.
        errorListener?.onMenuErrorShown()
        errorTextView.text = title
        errorTextView.show()
        retryButton.show()
    }

    override fun hideLoadingError() {
        errorTextView.hide()
        retryButton.hide()
    }

    override fun show() {
        view.show()
    }

    override fun gone() {
        view.gone()
    }

    private fun startShimmer() {
        (menuAdapter as? MenuShimmerAddable)?.addShimmerViewHolders()
        shimmerLayout.startShimmer()
        shimmerLayout.showShimmer(true)
    }

    private fun stopShimmer() {
        shimmerLayout.hideShimmer()
        shimmerLayout.stopShimmer()
    }

    /**
     * Each setter replaces the previous listener, so only one listener of each kind is kept.
     */
    override fun setErrorListener(listener: MenuView.MenuViewErrorListener) {
        errorListener = listener
    }

    override fun setListener(listener: MenuView.MenuViewItemListener) {
        selectListener = listener
    }

    override fun setVisibilityListener(listener: MenuView.MenuViewVisibilityListener) {
        visibilityListener = listener
    }
}

private const val DEFAULT_SPAN_COUNT = 6

private const val SECOND_LINE_SPAN_COUNT = 2
