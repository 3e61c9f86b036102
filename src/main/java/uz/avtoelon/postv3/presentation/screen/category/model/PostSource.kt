/*
 * Enumerates where the post flow was opened from, each case carrying a fixed string value. Being
 * Parcelable singleton objects, they can be passed through bundles and intents.
 */
package uz.avtoelon.postv3.presentation.screen.category.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

private const val POST_SOURCE_MESSAGES = "messages"
private const val NEW_ADVERT_BUTTON_MENU = "new_advert_button_menu"
private const val MENU_POST_ADVERT_BUTTON_SOURCE = "new_advert_button_in_sections_main"
private const val UNKNOWN_SOURCE = "unknown"

sealed class PostSource(val value: String) : Parcelable {

    @Parcelize
    object Messages : PostSource(POST_SOURCE_MESSAGES)

    @Parcelize
    object BottomButton : PostSource(NEW_ADVERT_BUTTON_MENU)

    @Parcelize
    object SectionsButton : PostSource(MENU_POST_ADVERT_BUTTON_SOURCE)

    @Parcelize
    object Unknown : PostSource(UNKNOWN_SOURCE)

}
