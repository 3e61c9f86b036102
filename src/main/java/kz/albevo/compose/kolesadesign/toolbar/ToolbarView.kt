/*
 * Hosts the Compose `Toolbar` inside a classic Android `View`, so XML layouts and view-based code
 * can place and drive it. Two snapshot states hold the toolbar model and the background color.
 * `Content` reads both inside `TorvilioMaterialTheme`, so any setter that writes them causes a
 * recomposition. The background starts white, and `init` overrides it from the XML attribute when
 * one is given. Setters either replace the whole model, or copy it with one part changed; the
 * button setters pick their targets by `buttonType`.
 */
package kz.albevo.compose.kolesadesign.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.ContextCompat
import kz.albevo.compose.kolesadesign.R
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarButtonType
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

/**
 * `getColor` returns this default when the attribute is absent, so 0 means "not set". A color
 * whose int value is 0 (fully transparent) is read the same way and keeps white.
 */
private const val NO_VALUE = 0

class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /**
     * Changes come only as new model instances, built by `copy` or passed in whole. The state
     * compares values by equality, so writing an equal model does not recompose.
     */
    private val toolbarUiStateState = mutableStateOf(ToolbarUiState())
    private val backgroundColorState = mutableStateOf(
        ContextCompat.getColor(context, kz.albevo.kolesadesign.R.color.white)
    )

    @Composable
    override fun Content() {
        TorvilioMaterialTheme {
            Toolbar(
                backgroundColor = Color(backgroundColorState.value),
                toolbarUiState = toolbarUiStateState.value
            )
        }
    }

    init {
        // With style attribute and style resource both 0, only the XML attributes and the theme
        // are consulted.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Toolbar,
            0,
            0,
        )
        val backgroundColor = attributes.getColor(R.styleable.Toolbar_backgroundColor, NO_VALUE)
        if (backgroundColor != NO_VALUE) {
            backgroundColorState.value = backgroundColor
        }
        // The `TypedArray` must be recycled once the color has been read.
        attributes.recycle()
    }


    fun setContent(toolbarUiState: ToolbarUiState) {
        toolbarUiStateState.value = toolbarUiState
    }

    fun setBackground(backgroundColor: Int) {
        backgroundColorState.value = backgroundColor
    }

    /**
     * Builds a fresh `ToolbarTextState` from the text alone, so any other fields it has take their
     * constructor defaults rather than the previous values.
     */
    fun setTitle(text: String) {
        toolbarUiStateState.value = toolbarUiStateState.value.copy(
            toolbarTextState = ToolbarTextState(text)
        )
    }

    /**
     * Every list entry whose type matches is changed, and no entry is added. For example, hiding
     * `Share` in the list [`Share`, `Filter`] yields [`Share`(hidden), `Filter`]. If nothing
     * matches, the list stays equal and nothing recomposes.
     */
    fun setButtonVisibility(toolbarButtonType: ToolbarButtonType, isVisible: Boolean) {
        val updatedToolbarButtonList =
            toolbarUiStateState.value.toolbarButtonsList.map { actionButton ->
                if (actionButton.buttonType == toolbarButtonType) {
                    actionButton.copy(isVisible = isVisible)
                } else {
                    actionButton
                }
            }
        toolbarUiStateState.value =
            toolbarUiStateState.value.copy(
                toolbarButtonsList = updatedToolbarButtonList
            )
        setContent(toolbarUiStateState.value)
    }

    /**
     * Replaces the icon and color together on every matching button. A null `iconResId` clears the
     * icon while the new color still applies.
     */
    fun setButtonIcon(
        toolbarButtonType: ToolbarButtonType,
        @DrawableRes iconResId: Int?,
        contentColor: Color,
    ) {
        val updatedToolbarButtonList =
            toolbarUiStateState.value.toolbarButtonsList.map { actionButton ->
                if (actionButton.buttonType == toolbarButtonType) {
                    actionButton.copy(
                        iconResId = iconResId,
                        contentColor = contentColor,
                    )
                } else {
                    actionButton
                }
            }
        toolbarUiStateState.value =
            toolbarUiStateState.value.copy(
                toolbarButtonsList = updatedToolbarButtonList
            )
        setContent(toolbarUiStateState.value)
    }

    fun setNavigationButtonIcon(
        @DrawableRes iconResId: Int
    ) {
        // If the model has no navigation button, `copy` is skipped and this stays null, so the
        // icon is not applied.
        val updatedToolbarNavigationButton =
            toolbarUiStateState.value.toolbarNavigationButtonState?.copy(
                iconResId = iconResId
            )

            toolbarUiStateState.value =
                toolbarUiStateState.value.copy(
                    toolbarNavigationButtonState = updatedToolbarNavigationButton
                )

        setContent(toolbarUiStateState.value)
    }

}
