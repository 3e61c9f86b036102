/*
 * Draws a screen header by wrapping the Material TopAppBar with a title text, an optional back
 * icon button and caller-supplied actions. Background color, content color, elevation, modifier
 * and actions go straight through to TopAppBar. The title style falls back to a 16sp semibold
 * style when titleStyle is null, so callers only pass a style to override that default.
 */
package kz.albevo.compose.kolesadesign.appbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.kolesadesign.R

/**
 * Callers see a deprecation warning, and the IDE offers Toolbar from the toolbar package as the
 * replacement.
 */
@Deprecated("We should not use it", ReplaceWith("Toolbar", "kz.albevo.compose.kolesadesign.toolbar.Toolbar"))
@Composable
fun ScreenTopAppbar(
    modifier: Modifier = Modifier,
    title: String = "",
    titleStyle: TextStyle? = null,
    onNavBackClick: () -> Unit = {},
    isNavigationIconVisible: Boolean = true,
    @DrawableRes navigationIconRes: Int = R.drawable.ic_arrow_left_v2,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.torvilioTextPrimary,
    elevation: Dp = 2.dp
) {
    // The title fills the bar's width and is shifted 24dp left of its slot. An empty title still
    // renders an empty Text.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = (-24).dp),
                style = titleStyle ?: TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
            )
        },
        modifier = modifier,
        navigationIcon = if (isNavigationIconVisible) {
            {
                // When isNavigationIconVisible is false, null goes to TopAppBar instead of this
                // lambda, so no navigation slot is laid out at all.
                IconButton(
                    onClick = onNavBackClick,
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable { onNavBackClick() }
                ) {
                    // The tint is always primary blue, whatever contentColor is passed. With a
                    // null content description, accessibility services get no label for this icon.
                    Icon(
                        painter = painterResource(id = navigationIconRes),
                        contentDescription = null,
                        tint = Color.torvilioPrimaryBlue
                    )
                }
            }
        } else null,
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    )
}
