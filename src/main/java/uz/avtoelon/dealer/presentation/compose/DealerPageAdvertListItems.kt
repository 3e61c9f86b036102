/*
 * Renders one advert card of a dealer page list, picking the card composable by the runtime
 * subtype of the card data and routing its events to the dealer page controller. A tap reports the
 * advert id to the controller and then plays the system click sound. A favourite toggle forwards
 * the new state with the card data. Other card callbacks are left empty, and unknown subtypes
 * render nothing.
 */
package uz.avtoelon.dealer.presentation.compose

import android.view.SoundEffectConstants
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import uz.avtoelon.composemvp.advertcard.presentation.AdvertCardItem
import uz.avtoelon.composemvp.advertcard.presentation.autocar.AutoCarAdvertCardItem
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData
import uz.avtoelon.dealer.presentation.DealerPageController

/**
 * Each branch remembers its own interaction source at its position in the composition, so press
 * state stays with the card across recompositions.
 */
@Composable
fun DealerPageAdvertListItems(
    data: AdvertCardData,
    controller: DealerPageController
) {
    // Read here because a CompositionLocal can only be read during composition, not inside the
    // later onClick lambda.
    val view = LocalView.current

    // Any other AdvertCardData subtype falls to the empty else branch and emits no UI.
    when(data) {
        is AdvertCardData.AutoCarAdvert -> {
            // Same wiring as the Advert branch below: the controller is notified before the sound
            // plays, and the ripple stays within the card's bounds.
            AutoCarAdvertCardItem(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = {
                        controller.onAdvertCardClicked(data.id)
                        view.playSoundEffect(SoundEffectConstants.CLICK)
                    }
                ),
                data = data,
                onFavoriteButtonScreenshotCallback = { },
                onFavoriteStateChangedCallback = { controller.onFavoriteStateChanged(it, data) },
                onOwnAdvertProlongClicked = { },
                onOwnAdvertProlongViewedCallback = { }
            )
        }
        is AdvertCardData.Advert -> {
            // Clicks report only the id, but favourite changes pass the whole card data.
            // Screenshot and prolong events are ignored.
            AdvertCardItem(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = {
                        controller.onAdvertCardClicked(data.id)
                        view.playSoundEffect(SoundEffectConstants.CLICK)
                    }
                ),
                data = data,
                onFavoriteButtonScreenshotCallback = { },
                onFavoriteStateChangedCallback = { controller.onFavoriteStateChanged(it, data) },
                onOwnAdvertProlongClicked = { },
                onOwnAdvertProlongViewedCallback = { }
            )
        }
        else -> { }
    }
}
