/*
 * Holds an error dialog's content: its error type, title, description and optional button string
 * resources.
 */
package uz.torvilio.post.photo.model

import androidx.annotation.StringRes

data class AdvertPostDialogError(
        val advertPostErrorType: PostAdvertErrorType,
        val title: String,
        val description: String,
        @StringRes val positiveButtonRes: Int = 0,
        @StringRes val negativeButtonRes: Int = 0)
