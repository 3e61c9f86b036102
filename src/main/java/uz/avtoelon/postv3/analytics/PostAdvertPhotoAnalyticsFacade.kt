package uz.avtoelon.postv3.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Thin wrapper: each method sends one fixed event name through analyticsFacade. Only
 * sendNewAdvertViewPermissionEvent attaches a parameter.
 */
class PostAdvertPhotoAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {
    /**
     * type is passed on unchanged under the "type" key. No check is made here, so an empty string
     * reaches analyticsFacade as given.
     */
    fun sendNewAdvertViewPermissionEvent(type: String) {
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

    /**
     * The method name says "take photo clicked", but the event sent is "new_advert_snap_photo".
     */
    fun sendTakePhotoClickedEvent() {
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

    /**
     * This is a separate event from "new_advert_view_photo"; both names are in use.
     */
    fun sendNewAdvertViewPhotoNewEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_VIEW_PHOTO_NEW_EVENT)
    }

}
