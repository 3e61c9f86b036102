package uz.torvilio.post.selectparam.carbrands

/**
 * Screen type used when the screen is opened for editing an advert.
 */
private const val EDIT_ADVERT_SCREEN_TYPE = "edit"

/**
 * Screen type used when the screen is opened for creating a new advert.
 */
private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"
