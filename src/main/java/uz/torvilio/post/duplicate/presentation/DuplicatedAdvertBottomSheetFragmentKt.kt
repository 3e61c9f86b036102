/*
 * Holds the fragment tag for the duplicated-advert dialog and a private source name.
 */
package uz.torvilio.post.duplicate.presentation

const val DUPLICATED_ADVERT_DIALOG_TAG = "duplicated_advert_dialog_tag"

private const val POST_DUPLICATED_ADVERT_DIALOG_SOURCE = "post_duplicated_advert_dialog"
