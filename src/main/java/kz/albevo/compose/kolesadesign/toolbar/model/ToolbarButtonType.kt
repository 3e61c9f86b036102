/*
 * Kinds of toolbar action button; `ToolbarView` setters match buttons by these.
 */
package kz.albevo.compose.kolesadesign.toolbar.model

enum class ToolbarButtonType {
    Default,
    Share,
    Filter,
    Review,
    Sort,
    Favorite,
}
