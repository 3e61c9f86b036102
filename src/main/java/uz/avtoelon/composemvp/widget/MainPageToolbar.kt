/*
 * Builds the main page's top bar: an error strip stacked above a white TopAppBar whose title
 * switches among three layouts chosen by caller flags. In order, the layouts are the logo with a
 * close icon when the tiles menu is open, a logo, divider and category selector, and a plain logo
 * row. The composables hold no state of their own; every flag and callback comes from the caller,
 * and taps are only forwarded. NewsToolbarButton is shared by the plain row and the category
 * selector, so its styling shows in both.
 */
package uz.avtoelon.composemvp.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import kz.albevo.compose.kolesadesign.extensions.visibility
import uz.avtoelon.R

/**
 * Only the error state is set here; all flags keep their false defaults, so the preview shows the
 * plain logo row under the error strip.
 */
@Preview
@Composable
fun MainPageToolbarPreview() {
    MainPageToolbar(
        topErrorViewState = MainPageTopErrorState.ERROR,
        onShowTilesClick = {},
        onDismissClick = {},
        onTopErrorReloadClick = {},
        onNewsButtonClicked = {}
    )
}

/**
 * Every callback defaults to a no-op lambda, so callers may pass only the handlers they need, and
 * new flag values on recomposition switch the layout.
 */
@Composable
fun MainPageToolbar(
    showCategorySelectionView: Boolean = false,
    tilesMenuShown: Boolean = false,
    showToolbarShadow: Boolean = false,
    showNewsButton: Boolean = false,
    topErrorViewState: MainPageTopErrorState = MainPageTopErrorState.HIDDEN,
    onShowTilesClick: () -> Unit = {},
    onDismissClick: () -> Unit = {},
    onTopErrorReloadClick: () -> Unit = {},
    onNewsButtonClicked: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Placed first in the Column so the error strip sits above the app bar; it receives only
        // the error state and the reload callback.
        MainPageTopErrorComposable(topErrorViewState, onTopErrorReloadClick)

        TopAppBar(
            title = {
                if (tilesMenuShown) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) gives the logo all remaining width, which pushes the close
                        // icon to the end of the row.
                        Image(
                            painterResource(R.drawable.ic_avtoelon_toolbar_logo), contentDescription = null,
                            Modifier.weight(1f), alignment = Alignment.CenterStart
                        )

                        // In this layout the close icon is the only tap target; it calls
                        // onDismissClick.
                        Icon(
                            painter = painterResource(R.drawable.ic_close_black),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_16x))
                                .clickable(onClick = onDismissClick)
                        )
                    }
                } else if (showCategorySelectionView) {
                    // Logo, divider and selector form a horizontal chain, each start linked to the
                    // previous element's end.
                    ConstraintLayout(Modifier.fillMaxWidth()) {
                        val (logoImage, divider) = createRefs()
                        // This barrier sits on the start edges of the logo and the divider.
                        val startBarrier = createStartBarrier(logoImage, divider)

                        Image(painterResource(R.drawable.ic_avtoelon_toolbar_logo), contentDescription = null,
                            Modifier
                                .constrainAs(logoImage) {
                                    centerVerticallyTo(parent)
                                    start.linkTo(parent.start)
                                }
                        )

                        // Only the divider's start is constrained, so it follows the logo
                        // horizontally.
                        Image(painterResource(R.drawable.ic_divider), null,
                            Modifier
                                .constrainAs(divider) {
                                    start.linkTo(logoImage.end)
                                })

                        // The background comes before the padding in the chain, so the colour also
                        // covers the 4/4/18 dp padded area; the constraint uses a fresh createRef
                        // because nothing links to the selector.
                        CategorySelectionViewComposable(
                            Modifier
                                .background(color = colorResource(R.color.ca_ui_selected_controls))
                                .padding(top = 4.dp,
                                    bottom = 4.dp,
                                    end = 18.dp)
                                .constrainAs(createRef()) {
                                    start.linkTo(divider.end)
                                    centerVerticallyTo(parent)
                                },
                            onClick = onShowTilesClick,
                            onNewsButtonClicked = onNewsButtonClicked,
                            showNewsButton = showNewsButton
                        )
                    }
                } else {
                    // In the default layout, the weighted Spacer takes the free width and pushes
                    // the news button to the far end.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painterResource(R.drawable.ic_avtoelon_toolbar_logo), contentDescription = null)
                        Spacer(modifier = Modifier.weight(1f))
                        NewsToolbarButton(
                            showNewsButton = showNewsButton,
                            onNewsButtonClicked = onNewsButtonClicked
                        )
                    }
                }
            },
            backgroundColor = colorResource(R.color.app_white),
            elevation = when {
                tilesMenuShown -> 0.dp
                showToolbarShadow -> AppBarDefaults.TopAppBarElevation
                else -> 0.dp
            },
        )
    }
}

/**
 * Both remaining layouts call this button, so any style change here affects both places.
 */
@Composable
private fun NewsToolbarButton(
    modifier: Modifier = Modifier,
    showNewsButton: Boolean,
    onNewsButtonClicked: () -> Unit
) {
    // The 16x horizontal and 8x vertical padding sit outside the button; showNewsButton goes into
    // the visibility modifier instead of skipping the call.
    Button(
        onClick = onNewsButtonClicked,
        modifier = modifier
            .padding(
                horizontal = dimensionResource(
                    id = kz.albevo.kolesadesign.R.dimen.padding_16x
                ),
                vertical = dimensionResource(
                    id = kz.albevo.kolesadesign.R.dimen.padding_8x
                )
            )
            .visibility(showNewsButton),
        shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_8x)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.bg_menu_dark_style_color)
        ),
    ) {
        // The label is the fixed text "NEWS" at 10 sp, in white on the menu's dark background
        // colour.
        Text(
            text = "NEWS",
            color = Color.White,
            fontSize = 10.sp,
            lineHeight = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The category selector that the toolbar shows once the list is scrolled: a tap opens the tiles
 * menu; the news button stays beside it.
 */
@Composable
private fun CategorySelectionViewComposable(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onNewsButtonClicked: () -> Unit,
    showNewsButton: Boolean
) {
    // The caller's modifier carries the background, padding and constraint; only the arrow icon
    // triggers onClick, while the news button beside it calls its own handler.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_small_bottom),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).clickable(onClick = onClick)
        )
        NewsToolbarButton(showNewsButton = showNewsButton, onNewsButtonClicked = onNewsButtonClicked)
    }
}
