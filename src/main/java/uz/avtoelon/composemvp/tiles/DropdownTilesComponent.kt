/*
 * Shows the tiles menu as a full-screen focusable popup: the toolbar in tiles mode on top, the
 * tile grid under it, then a dimmed filler. Three paths all lead to the same onDismiss: the
 * popup's own dismiss request, the toolbar close button and a tap on the dimmed area. Tile clicks
 * go only to listener, which may be null.
 */
package uz.avtoelon.composemvp.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import uz.avtoelon.R
import uz.avtoelon.composemvp.widget.MainPageToolbar
import uz.avtoelon.menu.presentation.MenuItemClickListener
import uz.avtoelon.menu.tiles.domain.model.TilesRow

/**
 * The popup stays shown for as long as the caller keeps calling this; onDismiss must remove it
 * from composition.
 */
@Composable
fun DropdownTilesComponent(menuItems: List<TilesRow>, listener: MenuItemClickListener? = null, onDismiss: () -> Unit) {
    // focusable = true lets the popup take key input such as Back, which then arrives as
    // onDismissRequest.
    Popup(
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true,
        )
    ) {
        // The Box below uses weight(1f), so it gets whatever height the toolbar and tiles leave
        // over.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close button here only closes the popup; it runs onDismiss and nothing else.
            MainPageToolbar(tilesMenuShown = true, onDismissClick = onDismiss)
            // Picking a tile does not close the popup here; only onDismiss does.
            TilesComponent(menuItems, listener)
            // Dimmed area below the tiles; tapping it closes the popup
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(colorResource(id = R.color.layout_item_adv_black_55))
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = onDismiss
                    )
            )
        }
    }
}
