/*
 * Shows a favorite-search row in the search adapter. Binding copies the bound
 * FavoriteSearchParameter's title into the text view and its isFavorite flag into the image
 * button's selected state. Clicks on either view go through onClick to one optional
 * FavoriteSearchClickListener, which setFavoriteSearchClickListener stores and recycle clears.
 */
package uz.avtoelon.search.presentation.view.adapter.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.search.adapter.SearchDataAdapter
import uz.avtoelon.search.domain.parameters.FavoriteSearchParameter
import uz.avtoelon.search.presentation.view.adapter.FavoriteSearchClickListener

/**
 * This View Holder is responsible for processing the data from [FavoriteSearchParameter].
 * Update view content and set click listener
 */
class FavoriteSearchParamViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : SearchDataAdapter.ViewHolder<Boolean>(
    inflater.inflate(R.layout.layout_favorite_search, parent, false)
), View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Optional: while it is null, clicks are dropped. recycle clears it so that a reused holder
     * cannot report clicks to an earlier row's listener.
     */
    private var listener: FavoriteSearchClickListener? = null

    private val favoriteSearchTitle: TextView
    private val favoriteSearchButton: ImageButton

    init {
        favoriteSearchTitle = itemView.findViewById(R.id.layout_favorite_search_title)
        favoriteSearchButton = itemView.findViewById(R.id.layout_favorite_search_image_button)
        // Both views share this holder as their click handler, and onClick sends both to the same
        // callback.
        favoriteSearchTitle.setOnClickListener(this)
        favoriteSearchButton.setOnClickListener(this)
    }

    override fun onBind() {
        // Precondition: the bound parameter must be a FavoriteSearchParameter, or this cast throws
        // ClassCastException.
        val favoriteAddItem = parameter as FavoriteSearchParameter
        favoriteSearchTitle.text = favoriteAddItem.title
        // The button's selected state tracks the stored favorite flag on every bind.
        favoriteSearchButton.isSelected = favoriteAddItem.isFavorite
    }

    fun setFavoriteSearchClickListener(listener: FavoriteSearchClickListener?) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.layout_favorite_search_image_button || view?.id == R.id.layout_favorite_search_title) {
            listener?.onFavoriteSearchClicked()
        }
    }

    override fun recycle(): Boolean {
        listener = null
        return true
    }

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // empty method
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // empty method
    }
}
