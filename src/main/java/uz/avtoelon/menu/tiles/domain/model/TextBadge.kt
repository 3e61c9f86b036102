/*
 * Parcelable badge made of translated text plus text and background colours as hex strings.
 */
package uz.avtoelon.menu.tiles.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextBadge(
    val text: TileTranslatableLabel,
    val textHexColor: String,
    val backgroundHexColor: String
) : Parcelable {

    companion object {
        /**
         * Shared instance in which every string is empty.
         */
        val EMPTY = TextBadge(
            text = TileTranslatableLabel(EMPTY_STRING, EMPTY_STRING),
            textHexColor = EMPTY_STRING,
            backgroundHexColor = EMPTY_STRING
        )
    }
}

/**
 * This value is private to the file, so only EMPTY uses it.
 */
private const val EMPTY_STRING = ""
