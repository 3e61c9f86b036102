/*
 * Feeds a RecyclerView menu of tiles and picks a dark square, light square or shimmer placeholder
 * layout for each tile from its name. The adapter starts with six placeholder tiles. setMenuItems
 * swaps in real tiles, and addShimmerViewHolders puts the placeholders back. Both replace the
 * single menuItems list and then call notifyDataSetChanged. Square holders get the click listener,
 * an image loader tied to the parent's context, and the icon factory.
 */
package uz.avtoelon.menu.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.imageload.ImageLoadManager

import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.adapter.holders.TilesIconFactory
import uz.avtoelon.menu.presentation.MenuItemClickListener
import uz.avtoelon.menu.presentation.viewholders.MenuViewHolder
import uz.avtoelon.menu.presentation.viewholders.ShimmerMenuViewHolder
import uz.avtoelon.menu.presentation.viewholders.SquareMenuViewHolder
import uz.avtoelon.menu.tiles.domain.model.TextBadge
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

/**
 * View type ids shared by getItemViewType and onCreateViewHolder, so each must stay distinct.
 */
private const val DARK_SQUARE_SECTION_VIEW_TYPE = 0
private const val EMPTY_STRING = ""
private const val LIGHT_SQUARE_SECTION_VIEW_TYPE = 1
private const val NO_CATEGORY_ID = -1L
private const val POST_ADVERT_SECTION_NAME = "advert.post"
private const val SHIMMER_ITEM_COUNT = 6
private const val SHIMMER_SECTION_NAME = "section.shimmer"
private const val SHIMMER_VIEW_TYPE = 2

class MenuAdapter(
    private val callback: MenuItemClickListener,
    private val tilesIconFactory: TilesIconFactory
) : RecyclerView.Adapter<MenuViewHolder<Tile>>(),
    MenuAssignable,
    MenuShimmerAddable {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder<Tile> =
        when (viewType) {
            DARK_SQUARE_SECTION_VIEW_TYPE ->
                getSquareSectionViewHolder(
                    parent,
                    R.layout.item_menu_dark_square_view
                )

            LIGHT_SQUARE_SECTION_VIEW_TYPE ->
                getSquareSectionViewHolder(
                    parent,
                    R.layout.item_menu_light_square_view
                )

            SHIMMER_VIEW_TYPE ->
                getShimmerViewHolder(parent)

            else ->
                getSquareSectionViewHolder(
                    parent,
                    R.layout.item_menu_light_square_view
                )
        }

    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: MenuViewHolder<Tile>, position: Int) {
        holder.bind(menuItems[position])
    }

    override fun getItemViewType(position: Int): Int {
        val currentItemName = menuItems[position].let { item -> item.name }
        // The type depends only on the tile name. For example, a tile named advert.post gets the
        // dark layout, a placeholder tile gets the shimmer type, and any other name gets the light
        // layout.
        return when {
            currentItemName == SHIMMER_SECTION_NAME -> SHIMMER_VIEW_TYPE
            currentItemName == POST_ADVERT_SECTION_NAME -> DARK_SQUARE_SECTION_VIEW_TYPE
            else -> LIGHT_SQUARE_SECTION_VIEW_TYPE
        }
    }

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to that list
     * reach the adapter only through another call.
     */
    override fun setMenuItems(items: List<Tile>) {
        menuItems.clear()
        menuItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Drops any real tiles and shows six placeholders; init calls it first.
     */
    override fun addShimmerViewHolders() {
        menuItems.clear()
        addShimmerItems()
        notifyDataSetChanged()
    }

    private fun getSquareSectionViewHolder(parent: ViewGroup, resId: Int) = SquareMenuViewHolder(
        parent,
        callback,
        ImageLoadManager.with(parent.context),
        resId,
        tilesIconFactory
    )

    private fun getShimmerViewHolder(parent: ViewGroup
    ): ShimmerMenuViewHolder = ShimmerMenuViewHolder(parent)

    private fun addShimmerItems() {
        repeat(SHIMMER_ITEM_COUNT) {
            menuItems.add(getShimmerTile())
        }
    }

    /**
     * Only the name of this placeholder matters, because getItemViewType matches it to choose the
     * shimmer layout.
     */
    private fun getShimmerTile(): Tile = Tile.SectionTile(
        SHIMMER_SECTION_NAME,
        TileTranslatableLabel(EMPTY_STRING, EMPTY_STRING),
        EMPTY_STRING,
        NO_CATEGORY_ID,
        TextBadge.EMPTY,
        EMPTY_STRING,
        emptyMap(),
        emptyList(),
    )

    /**
     * Must stay above init, since property initializers and init blocks run in source order and
     * init uses this list.
     */
    private val menuItems = mutableListOf<Tile>()

    init {
        addShimmerViewHolders()
    }
}
