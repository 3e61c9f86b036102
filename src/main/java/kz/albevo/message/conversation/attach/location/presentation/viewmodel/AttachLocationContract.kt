/*
 * Declares the two sides of the attach-location screen's view-model contract.
 * AttachLocationController receives view events, including permission results, map movement and
 * search-list clicks through the interfaces it extends. ViewLiveData exposes the state that the
 * view observes.
 */
package kz.albevo.message.conversation.attach.location.presentation.viewmodel

import androidx.lifecycle.LiveData

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.location.presentation.model.UserLocation
import kz.albevo.map.presentation.MapViewMoveListener
import kz.albevo.message.conversation.attach.location.presentation.model.AddressData
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationNavigation
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchData
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchState
import kz.albevo.message.conversation.attach.location.presentation.view.adapter.AttachLocationAdapterListener
import kz.albevo.permissions.dialog.PermissionRequestListener

internal interface AttachLocationContract {

    interface AttachLocationController : PermissionRequestListener, MapViewMoveListener,
        AttachLocationAdapterListener {

        /**
         * The view supplies the Int pin id once the user-location pin exists.
         */
        fun onUserLocationPinCreate(pinId: Int)

        fun onSearchFocused()

        fun onSearchCancelClick()

        fun onBackPressed()

        fun onSearchTextChange(text: String)

        fun onGotoCurrentLocationClick()

        fun onSendClick(geoPoint: GeoPoint)

        fun onStart()

        fun onStop()
    }

    /**
     * All of these are read-only LiveData streams. locationLiveData is the only nullable one, so
     * observers must handle a null UserLocation.
     */
    interface ViewLiveData {
        val navigationLiveData: LiveData<AttachLocationNavigation>
        val locationLiveData: LiveData<UserLocation?>
        val mapPositionLiveData: LiveData<GeoPoint>
        val addressLiveData: LiveData<AddressData>
        val searchItemsLiveData: LiveData<List<AttachLocationSearchData>>
        val searchStateLiveData: LiveData<AttachLocationSearchState>
        val geocoderEnabledLiveData: LiveData<Boolean>
    }
}
