package uz.avtoelon.advert.details

private const val ADVERT_STATISTICS_FRAGMENT_TAG = "advert_statistics_tag"
private const val ADVERT_CONTENT_FRAGMENT_TAG = "advert_content_tag"
/**
 * Request codes must differ so each result reaches its handler: 1 edit, 2 restore, 98 favorite
 * addition.
 */
const val ADVERT_FAVORITE_ADDITION_REQUEST_CODE = 98

private const val EXCEPTION_TYPE = "exception_type"
private const val ADVERT_RESTORE_REQUEST_CODE = 2
private const val SCREEN_NAME = "advert"
private const val INVALID_ADVERT_ID = -1L

const val ADVERT_EDIT_REQUEST_CODE = 1

const val ADVERT_DETAILS_TOOLBAR_SHARE_BUTTON_CONTENT_DESCRIPTION = "advert_details_toolbar_share_button_content_description"
const val ADVERT_DETAILS_TOOLBAR_NAVIGATION_BUTTON_CONTENT_DESCRIPTION = "advert_details_toolbar_navigation_button_content_description"
