/*
 * Carries an advert-post error type with the dialog's title, description and optional button
 * string resources.
 */
@file:JvmName("PostAdvertDialogErrorKt")

package uz.avtoelon.post.photo.model

import androidx.annotation.StringRes

/**
 * Android never assigns resource id 0, so 0 marks a button with no label.
 */
private const val NO_STRING_RES: Int = 0

data class AdvertPostDialogError(
    val advertPostErrorType: PostAdvertErrorType,
    val title: String,
    val description: String,
    @StringRes val positiveButtonRes: Int = NO_STRING_RES,
    @StringRes val negativeButtonRes: Int = NO_STRING_RES,
)
