/*
 * Binds one Tile into a square menu cell: localized title, remote icon with a bundled fallback
 * image, a click that forwards the tile to the callback, and an optional colored top badge. The
 * caller chooses the layout, but it must contain the three view ids looked up at construction, or
 * construction throws when a view is missing. The views are resolved once and reused on every bind
 * as RecyclerView recycles the holder.
 */
package uz.avtoelon.menu.presentation.viewholders

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.LocaleHelper
import org.koin.core.component.KoinComponent
import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.adapter.holders.TilesIconFactory
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.inflate
import uz.avtoelon.extensions.show
import uz.avtoelon.menu.presentation.MenuItemClickListener
import uz.avtoelon.menu.presentation.RectangularBadgeView
import uz.avtoelon.menu.tiles.domain.model.TextBadge
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

class SquareMenuViewHolder(
    parent: ViewGroup,
    private val callback: MenuItemClickListener,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val layoutResId: Int,
    private val tilesIconFactory: TilesIconFactory
) : MenuViewHolder<Tile>(parent.inflate(layoutResId)), KoinComponent {

    private val icon: ImageView = itemView.findViewById(R.id.item_menu_square_view_icon)
    private val title: TextView = itemView.findViewById(R.id.item_menu_square_view_title)
    private val topBadge: RectangularBadgeView = itemView.findViewById(
        R.id.item_menu_square_view_top_badge
    )

    override fun bind(item: Tile) {
        title.text = item.title.getLocalizedLabel()
        // The icon chosen from the tile name serves as both placeholder and error image, so a
        // failed load still shows that icon.
        icon.loadImageFrom(item.iconUrl, tilesIconFactory.getTileIcon(item.name))
        // The listener is replaced on every bind, so a recycled view reports the tile it currently
        // shows and not an earlier one.
        itemView.setOnClickListener { callback.onItemClicked(item) }
        bindTopBadge(item.topBadge)
    }

    /**
     * Both branches set visibility because a recycled cell may still show the previous tile's
     * badge.
     */
    private fun bindTopBadge(badge: TextBadge) {
        when {
            // Only a badge equal to TextBadge.EMPTY is hidden; any other badge is styled and
            // shown, so its hex colors must be parseable.
            badge == TextBadge.EMPTY -> topBadge.hide()
            else -> {
                topBadge.initBadgeView(
                    badge.textHexColor,
                    badge.backgroundHexColor,
                    badge.text.getLocalizedLabel()
                )
                topBadge.show()
            }
        }
    }

    private fun TileTranslatableLabel.getLocalizedLabel(): String {
        return LocaleHelper.getLabel(this)
    }

    /**
     * The request crops the image to fill the view and uses the loader's result disk cache
     * strategy.
     */
    private fun ImageView.loadImageFrom(iconUrl: String, placeHolder: Int) {
        imageLoadManager.load(iconUrl)
            .placeholder(placeHolder)
            .errorResource(placeHolder)
            .applyResultDiskCacheStrategy()
            .scale(ImageView.ScaleType.CENTER_CROP)
            .into(this)
    }

}
