/*
 * Reports user actions in the new-advert photo flow to analytics by passing fixed event names to
 * AnalyticsFacade.sendEvent. The class keeps only the injected facade, so its methods can be
 * called in any order, and each call sends exactly one event. Only the permission event carries a
 * parameter; every other method sends just an event name.
 */
package uz.avtoelon.postv3.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * These strings are the event names exactly as sent, so changing one renames the event for every
 * method that uses it.
 */
private const val NEW_ADVERT_VIEW_PERMISSION_EVENT = "new_advert_view_permission"
private const val NEW_ADVERT_VIEW_SYSTEM_GALLERY_EVENT = "new_advert_view_system_gallery"
private const val NEW_ADVERT_VIEW_NATIVE_GALLERY_EVENT = "new_advert_view_native_gallery"
private const val NEW_ADVERT_VIEW_PHOTO_NEW_EVENT = "new_advert_view_photo_new"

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
 * Key under which sendNewAdvertViewPermissionEvent passes its type argument.
 */
private const val TYPE_PARAMETER = "type"

class PostAdvertPhotoAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {
    fun sendNewAdvertViewPermissionEvent(type: String) {
        // The caller's type is wrapped unchanged and never checked, so an empty or arbitrary
        // string is sent as given.
        val eventParametr = EventParameter(TYPE_PARAMETER, type)
        analyticsFacade.sendEvent(NEW_ADVERT_VIEW_PERMISSION_EVENT, eventParametr)
    }

    fun sendNewAdvertViewSystemGalleryEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_VIEW_SYSTEM_GALLERY_EVENT)
    }

    fun sendNewAdvertViewNativeGalleryEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_VIEW_NATIVE_GALLERY_EVENT)
    }

    fun sendSelectPhotoEvent() {
        analyticsFacade.sendEvent(SELECT_PHOTO_EVENT)
    }

    fun sendUnselectPhotoEvent() {
        analyticsFacade.sendEvent(UNSELECT_PHOTO_EVENT)
    }

    fun sendUploadPhotosEvent() {
        analyticsFacade.sendEvent(UPLOAD_PHOTOS_EVENT)
    }

    fun sendNewAdvertViewGalleryEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_VIEW_GALLERY_EVENT)
    }

    fun sendTakePhotoClickedEvent() {
        // The method name speaks of a click, but the event it sends is the snap-photo one, so look
        // up the constant when matching this method to reported events.
        analyticsFacade.sendEvent(NEW_ADVERT_SNAP_PHOTO_EVENT)
    }

    fun sendNewAdvertUploadSnappedPhotoEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_UPLOAD_SNAPPED_PHOTO_EVENT)
    }

    fun sendNewAdvertClickGalleryOptionsEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_CLICK_GALLERY_OPTIONS_EVENT)
    }

    fun sendNewAdvertGalleryClearSelectionEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_GALLERY_CLEAR_SELECTION_EVENT)
    }

    fun sendNewAdvertGalleryOpenInEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_GALLERY_OPEN_IN_EVENT)
    }

    fun sendNewAdvertViewPhotoNewEvent() {
        // No parameters are attached, so the event records only that the call happened.
        analyticsFacade.sendEvent(NEW_ADVERT_VIEW_PHOTO_NEW_EVENT)
    }

}
