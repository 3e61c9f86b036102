package uz.avtoelon.postv3.presentation.screen.city

/**
 * Kept as a raw string, so renaming it changes the value wherever it is used.
 */
private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"
