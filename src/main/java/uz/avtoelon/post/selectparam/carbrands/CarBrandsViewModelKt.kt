/*
 * Declares two file-private string constants naming the edit and new-advert screen types.
 */
package uz.avtoelon.post.selectparam.carbrands

private const val EDIT_ADVERT_SCREEN_TYPE = "edit"

private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"
