package uz.avtoelon.post.selectparam.cityregions

/**
 * Screen type values: one for a new advert, one for editing.
 */
private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"

private const val EDIT_ADVERT_SCREEN_TYPE = "edit"
