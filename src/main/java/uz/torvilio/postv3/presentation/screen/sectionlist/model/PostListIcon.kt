/*
 * Picks a list row's icon, either a resource id or no icon.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.model

sealed class PostListIcon {
    data class IconResId(
            val iconResId: Int,
    ) : PostListIcon()

    object NoIcon : PostListIcon()
}
