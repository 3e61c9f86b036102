/*
 * Gathers a toolbar's navigation, text, action, badge and styling state into one value, each part
 * optional or defaulted.
 */
package kz.albevo.compose.kolesadesign.toolbar.model

/**
 * Built with no arguments, it has no buttons, no divider, and a shadow.
 */
data class ToolbarUiState(
    val toolbarNavigationButtonState: ToolbarNavigationButtonState? = null,
    val toolbarTextState: ToolbarTextState? = null,
    val toolbarSubtitle: String? = null,
    val toolbarButtonsList: List<ToolbarActionButtonState> = listOf(),
    val toolbarBadgeState: ToolbarBadgeState? = null,
    val hasDivider: Boolean = false,
    val hasShadow: Boolean = true
)
