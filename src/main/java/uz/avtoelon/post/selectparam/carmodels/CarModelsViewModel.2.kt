package uz.avtoelon.post.selectparam.carmodels

/**
 * File-private screen type tags for a new advert and an edit.
 */
private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"

private const val EDIT_ADVERT_SCREEN_TYPE = "edit"
