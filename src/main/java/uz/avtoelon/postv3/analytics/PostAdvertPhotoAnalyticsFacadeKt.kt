package uz.avtoelon.postv3.analytics

/**
 * The only event here that is sent with a parameter, TYPE_PARAMETER.
 */
private const val NEW_ADVERT_VIEW_PERMISSION_EVENT = "new_advert_view_permission"
private const val NEW_ADVERT_VIEW_SYSTEM_GALLERY_EVENT = "new_advert_view_system_gallery"
private const val NEW_ADVERT_VIEW_NATIVE_GALLERY_EVENT = "new_advert_view_native_gallery"
/**
 * Differs from "new_advert_view_photo" only by the "_new" suffix, so the two are different events.
 */
private const val NEW_ADVERT_VIEW_PHOTO_NEW_EVENT = "new_advert_view_photo_new"

/**
 * These three lack the "new_advert_" prefix that the others carry.
 */
private const val SELECT_PHOTO_EVENT = "select_photo"
private const val UNSELECT_PHOTO_EVENT = "unselect_photo"
private const val UPLOAD_PHOTOS_EVENT = "upload_photos"
private const val NEW_ADVERT_VIEW_GALLERY_EVENT = "new_advert_view_gallery"
private const val NEW_ADVERT_SNAP_PHOTO_EVENT = "new_advert_snap_photo"
private const val NEW_ADVERT_UPLOAD_SNAPPED_PHOTO_EVENT = "new_advert_upload_snapped_photo"
private const val NEW_ADVERT_CLICK_GALLERY_OPTIONS_EVENT = "new_advert_click_gallery_options"
private const val NEW_ADVERT_GALLERY_CLEAR_SELECTION_EVENT = "new_advert_gallery_clear_selection"
private const val NEW_ADVERT_GALLERY_OPEN_IN_EVENT = "new_advert_gallery_open_in"

/**
 * Same string as PARAMETER_TYPE_KEY, declared separately.
 */
private const val TYPE_PARAMETER = "type"
