/*
 * Constants and ToolbarView extensions for the advert details screen: fragment tags, request
 * codes, keys and toolbar helpers. setAdvertDetailsButtons installs a back button and the share
 * and favorite buttons. The other helpers act on the share or favorite button, found by its
 * ToolbarButtonType, to show or hide it or to swap its icon. JvmName fixes the name of the Java
 * class that holds these top-level members.
 */
@file:JvmName("AdvertDetailsActivityKt")

package uz.avtoelon.advert.details

import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarButtonType
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import uz.avtoelon.R

/**
 * Fragment tags for the statistics part and the content part of the screen.
 */
const val ADVERT_STATISTICS_FRAGMENT_TAG = "advert_statistics_tag"
const val ADVERT_CONTENT_FRAGMENT_TAG = "advert_content_tag"
/**
 * This request code differs from ADVERT_EDIT_REQUEST_CODE (1) and ADVERT_RESTORE_REQUEST_CODE (2).
 */
const val ADVERT_FAVORITE_ADDITION_REQUEST_CODE = 98

const val EXCEPTION_TYPE = "exception_type"
const val ADVERT_RESTORE_REQUEST_CODE = 2
private const val SCREEN_NAME = "advert"
private const val INVALID_ADVERT_ID = -1L

const val ADVERT_EDIT_REQUEST_CODE = 1

/**
 * Content descriptions for the share and navigation buttons; the favorite button is given none.
 */
const val ADVERT_DETAILS_TOOLBAR_SHARE_BUTTON_CONTENT_DESCRIPTION = "advert_details_toolbar_share_button_content_description"
const val ADVERT_DETAILS_TOOLBAR_NAVIGATION_BUTTON_CONTENT_DESCRIPTION = "advert_details_toolbar_navigation_button_content_description"

/**
 * The advert details toolbar: back, share and favorite. Share and favorite stay hidden until the
 * advert is ready.
 */
fun ToolbarView.setAdvertDetailsButtons(onNavigation: () -> Unit, onShare: () -> Unit, onFavorite: () -> Unit) {
    // Each call passes a fresh state in which both action buttons are hidden.
    setContent(
        ToolbarUiState(
            toolbarNavigationButtonState = ToolbarNavigationButtonState(
                iconResId = kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue,
                onClick = onNavigation,
                contentDescription = ADVERT_DETAILS_TOOLBAR_NAVIGATION_BUTTON_CONTENT_DESCRIPTION
            ),
            toolbarButtonsList = listOf(
                ToolbarActionButtonState(
                    buttonType = ToolbarButtonType.Share,
                    iconResId = R.drawable.ic_menu_share,
                    contentDescription = ADVERT_DETAILS_TOOLBAR_SHARE_BUTTON_CONTENT_DESCRIPTION,
                    onClick = onShare,
                    isVisible = false
                ),
                ToolbarActionButtonState(
                    buttonType = ToolbarButtonType.Favorite,
                    iconResId = R.drawable.ic_favorite_heart_empty,
                    onClick = onFavorite,
                    isVisible = false
                )
            )
        )
    )
}

/**
 * Shows or hides only the share button, matched by its button type.
 */
fun ToolbarView.setAdvertDetailsShareVisible(isVisible: Boolean) =
    setButtonVisibility(ToolbarButtonType.Share, isVisible)

fun ToolbarView.setAdvertDetailsFavoriteVisible(isVisible: Boolean) =
    setButtonVisibility(ToolbarButtonType.Favorite, isVisible)

/**
 * Picks the filled heart for a favorite and the empty heart otherwise, both tinted
 * torvilioPrimaryBlue; the empty heart is the icon set by setAdvertDetailsButtons.
 */
fun ToolbarView.setAdvertDetailsFavorite(isFavorite: Boolean) = setButtonIcon(
    ToolbarButtonType.Favorite,
    if (isFavorite) R.drawable.ic_favorite_heart_fill else R.drawable.ic_favorite_heart_empty,
    Color.torvilioPrimaryBlue
)
