/*
 * Holds a file-private "no string resource" marker.
 */
package uz.torvilio.post.photo.model

/**
 * Zero is not a valid Android resource ID, and it matches AdvertPostDialogError's button defaults.
 */
private const val NO_STRING_RES = 0
