package uz.avtoelon.postv3.presentation.screen.brand

/**
 * Screen type key for the new-advert flow, kept in one constant.
 */
private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"
