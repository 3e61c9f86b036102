/*
 * Parcelable category with translated title and description, advert count, search queries, badge
 * and optional deep link.
 */
package uz.avtoelon.menu.tiles.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class Category(
    val id: Long,
    val name: String,
    val iconUrl: String,
    val title: TileTranslatableLabel,
    val description: TileTranslatableLabel,
    val advertCounts: Long?,
    val searchQuery: String?,
    val searchQueryV2: Map<String, @RawValue Any?>,
    val badge: TextBadge,
    val deepLink: String?
) : Parcelable
