/*
 * Draws a filled or empty heart depending on isFavorite. On tap it hands the opposite value to the
 * listener and does not change anything itself. The heart only changes when the caller passes a
 * new isFavorite back in.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import uz.avtoelon.R

@Composable
fun AdvertCardFavoriteIcon(
    modifier: Modifier = Modifier,
    isFavorite: Boolean,
    favoriteIconClickListener: (Boolean) -> Unit
) {
    // The interaction source is remembered so the same instance is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Tint is Unspecified, so the drawable keeps its own colours. A tap while isFavorite is true
    // calls the listener with false, and a tap while it is false calls it with true.
    Icon(
        painter = painterResource(
            if (isFavorite) R.drawable.ic_favorite_heart_fill_on_list_item
            else R.drawable.ic_favorite_heart_empty_on_list_item,
        ),
        contentDescription = null,
        modifier = modifier.clickable(
            interactionSource = interactionSource, // disable ripple effect
            indication = null,
            onClick = {
                favoriteIconClickListener.invoke(!isFavorite)
            }
        ),
        tint = Color.Unspecified
    )
}
