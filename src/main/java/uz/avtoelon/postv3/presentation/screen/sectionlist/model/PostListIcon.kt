package uz.avtoelon.postv3.presentation.screen.sectionlist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A parcelable icon choice for a list item: a colour string, a drawable resource id, or no icon.
 * Parcelize lets it pass through Bundles.
 */
sealed class PostListIcon : Parcelable {

    @Parcelize
    data class IconColor(val iconColor: String) : PostListIcon()

    @Parcelize
    data class IconResId(val iconResId: Int) : PostListIcon()

    @Parcelize
    object NoIcon : PostListIcon()
}
