/*
 * Models the menu's tiles as a closed set of four parcelable data classes that share a name,
 * label, icon, id and badge. Through getIconUrls, each tile lists the icons it needs. A section
 * adds its categories' icons, and a group gathers the icons of every nested section.
 */
package uz.avtoelon.menu.tiles.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class Tile(open val name: String, open val title: TileTranslatableLabel, open val iconUrl: String, open val id: Long, open val topBadge: TextBadge) : Parcelable {

    /**
     * This base default is empty, and every subtype shown overrides it.
     */
    open fun getIconUrls(): List<String> = emptyList()

    @Parcelize
    data class ActionTile(
        override val name: String,
        override val title: TileTranslatableLabel,
        override val iconUrl: String,
        override val id: Long,
        override val topBadge: TextBadge,
        val deepLink: String
    ) : Tile(name, title, iconUrl, id, topBadge) {
        override fun getIconUrls(): List<String> = listOf(iconUrl)

        companion object {
            const val DEEP_LINK: String = "deepLink"
            const val POST_ADVERT: String = "advert.post"
        }
    }

    /**
     * Because the map's values are marked RawValue, Parcelize writes them with Parcel.writeValue,
     * so each value must be a type Parcel supports.
     */
    @Parcelize
    data class CategoryTile(
        override val name: String,
        override val title: TileTranslatableLabel,
        override val iconUrl: String,
        override val id: Long,
        override val topBadge: TextBadge,
        val searchQuery: String,
        val searchQueryV2: Map<String, @RawValue Any>
    ) : Tile(name, title, iconUrl, id, topBadge) {
        override fun getIconUrls(): List<String> = listOf(iconUrl)
    }

    @Parcelize
    data class SectionTile(
        override val name: String,
        override val title: TileTranslatableLabel,
        override val iconUrl: String,
        override val id: Long,
        override val topBadge: TextBadge,
        val searchQuery: String,
        val searchQueryV2: Map<String, @RawValue Any>,
        val categories: List<Category>
    ) : Tile(name, title, iconUrl, id, topBadge) {
        /**
         * Categories with a null icon are skipped, and the section's own icon comes last without
         * deduplication: categories a, null, b with section icon s give [a, b, s].
         */
        override fun getIconUrls(): List<String> = categories
                .mapNotNull { it.iconUrl }
                .plus(iconUrl)
    }

    @Parcelize
    data class SectionGroupTile(
        override val name: String,
        override val title: TileTranslatableLabel,
        override val iconUrl: String,
        override val id: Long,
        override val topBadge: TextBadge,
        val searchQuery: String,
        val searchQueryV2: Map<String, @RawValue Any>,
        val sections: List<SectionTile>
    ) : Tile(name, title, iconUrl, id, topBadge) {
        /**
         * Each section's list already ends with its own icon, so sections [a, s1] and [s2] under
         * group icon g give [a, s1, s2, g].
         */
        override fun getIconUrls(): List<String> = sections
                .flatMap { it.getIconUrls() }
                .plus(iconUrl)
    }
}
