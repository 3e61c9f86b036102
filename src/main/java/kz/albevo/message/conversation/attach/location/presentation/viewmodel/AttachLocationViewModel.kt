/*
 * Drives the attach-location screen. It asks for location permission once per ViewModel, starts
 * the provider's updates and publishes them as UserLocation, turns each map centre into an
 * address, and runs delayed searches whose chosen result moves the map. The view reports
 * lifecycle, permission results, map moves and taps through the controller methods, and state goes
 * back out only through the LiveData fields. shouldGotoCurrentLocation marks only the next
 * published location as one to go to. The address and search jobs are cancelled when a new request
 * comes in, so a newer lookup replaces an older one.
 */
package kz.albevo.message.conversation.attach.location.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.location.domain.UserLocationProvider
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.location.domain.model.UserLocationProviderConfig
import kz.albevo.location.presentation.model.UserLocation
import kz.albevo.message.conversation.attach.location.data.AttachLocationGeocoder
import kz.albevo.message.conversation.attach.location.presentation.model.AddressData
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationNavigation
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchData
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchState
import kz.albevo.permissions.request.PermissionResponse

/**
 * Millisecond value passed in UserLocationProviderConfig when the provider is first initialised.
 */
private const val LOCATION_REFRESH_MILLIS = 10_000L
/**
 * Search delay: a text change within 500 ms cancels the pending search before it reaches the
 * geocoder.
 */
private const val SEARCH_DELAY_MILLIS = 500L

/**
 * Picks a point to send: the map starts at the default point, follows the user's location once
 * it is known and allowed, and shows the address under its centre; a search moves it to a place.
 */
internal class AttachLocationViewModel(
    private val userLocationProvider: UserLocationProvider,
    private val geocoder: AttachLocationGeocoder,
    defaultGeoPoint: GeoPoint
) : ViewModel(), AttachLocationContract.AttachLocationController, AttachLocationContract.ViewLiveData {

    override val navigationLiveData = SingleLiveEvent<AttachLocationNavigation>()
    override val locationLiveData = MutableLiveData<UserLocation?>()
    /**
     * Starts at the default point and changes only when a search result is picked, never while the
     * user drags the map.
     */
    override val mapPositionLiveData = MutableLiveData(defaultGeoPoint)
    override val addressLiveData = MutableLiveData<AddressData>()
    override val searchItemsLiveData = MutableLiveData<List<AttachLocationSearchData>>()
    override val searchStateLiveData: LiveData<AttachLocationSearchState> get() = mutableSearchState
    /**
     * Read once at construction. When it is false, onMapMove returns at once, so no address is
     * ever looked up.
     */
    override val geocoderEnabledLiveData = MutableLiveData(geocoder.isEnabled())

    /**
     * Starts as Hidden with no address. Hidden carries the latest address, Shown the current
     * address text, and Clicked the name of the chosen result.
     */
    private val mutableSearchState = MutableLiveData<AttachLocationSearchState>(AttachLocationSearchState.Hidden())
    private var isLocationPermitted = false
    /**
     * Makes onStart request permission only on this ViewModel's first start. Later starts resume
     * updates only when permission was granted.
     */
    private var isPermissionAsked = false
    /**
     * True at first and after a current-location tap. onLocationUpdate copies it into one
     * UserLocation and then clears it, so only that update asks to go to the location.
     */
    private var shouldGotoCurrentLocation = true
    private var addressJob: Job? = null
    private var searchJob: Job? = null

    override fun onStart() {
        // First start: ask for permission. Later starts: restart updates if permission was
        // granted. Without permission they do nothing.
        if (!isPermissionAsked) {
            isPermissionAsked = true
            navigationLiveData.value = AttachLocationNavigation.RequestPermission
        } else if (isLocationPermitted) {
            startLocationUpdates()
        }
    }

    override fun onStop() {
        // Clears the provider while the screen is stopped. On the next start, startLocationUpdates
        // checks isInitialized to choose between init and updateLocation.
        userLocationProvider.clear()
    }

    override fun onPermissionRequestResult(response: PermissionResponse) {
        // Coarse location alone is enough to centre the map.
        isLocationPermitted = response.accepted.isNotEmpty()
        if (!isLocationPermitted) return
        // With permission granted but location services off, the user is sent to settings and no
        // updates are started.
        if (userLocationProvider.isLocationEnabled()) {
            startLocationUpdates()
        } else {
            navigationLiveData.value = AttachLocationNavigation.EnableLocationInSettings
        }
    }

    override fun onUserLocationPinCreate(pinId: Int) {
        // Stores the pin made for the user's location and clears the go-to flag in the current
        // value, so a replayed value does not move the camera again. Before the first location
        // arrives there is nothing to update and the call does nothing.
        locationLiveData.value?.let { locationLiveData.value = it.copy(shouldGotoCurrentLocation = false, pinId = pinId) }
    }

    override fun onGotoCurrentLocationClick() {
        // Checks permission first, then location services. Each failed check routes to its own
        // prompt instead of moving the map.
        when {
            !isLocationPermitted -> navigationLiveData.value = AttachLocationNavigation.RequestPermission
            !userLocationProvider.isLocationEnabled() -> navigationLiveData.value = AttachLocationNavigation.EnableLocationInSettings
            else -> {
                shouldGotoCurrentLocation = true
                val lastLocation = userLocationProvider.getLastKnownLocation()
                // A cached location is used at once. Without one, updates are started, and the
                // flag set above makes the next location move the map.
                if (lastLocation != null) onLocationUpdate(lastLocation) else startLocationUpdates()
            }
        }
    }

    /** The map itself is where the camera is; only the address follows it. */
    override fun onMapMove(geoPoint: GeoPoint) {
        if (geocoderEnabledLiveData.value != true) return
        // Cancelling the previous lookup keeps a slow reply for an old centre from overwriting the
        // address of the new one.
        addressJob?.cancel()
        addressJob = viewModelScope.launch {
            // The lookup runs on IO. Any exception becomes null, which, like an empty string, is
            // shown as AddressData.Error.
            val address = withContext(Dispatchers.IO) { runCatching { geocoder.getAddress(geoPoint) }.getOrNull() }
            val addressData = if (address.isNullOrEmpty()) AddressData.Error else AddressData.Address(address)
            addressLiveData.value = addressData
            // The address goes into the search state only while search is hidden, so map moves do
            // not reset an open search box.
            if (mutableSearchState.value is AttachLocationSearchState.Hidden) {
                mutableSearchState.value = AttachLocationSearchState.Hidden(addressData)
            }
        }
    }

    override fun onSearchFocused() {
        // Prefills with the current address text. This is an empty string when the last lookup
        // failed or none has finished yet.
        mutableSearchState.value = AttachLocationSearchState.Shown(getAddressText())
    }

    override fun onSearchCancelClick() {
        hideSearch()
    }

    override fun onBackPressed() {
        // Back closes an open search first. Only when search is already hidden does it finish the
        // screen without a point.
        if (mutableSearchState.value is AttachLocationSearchState.Hidden) {
            navigationLiveData.value = AttachLocationNavigation.FinishEmpty
        } else {
            hideSearch()
        }
    }

    override fun onSearchTextChange(text: String) {
        // Every change cancels the pending search. Typing "abc" within 500 ms therefore runs a
        // single search, for "abc" only.
        searchJob?.cancel()
        // Blank text clears the results at once and queries nothing.
        if (text.isBlank()) {
            searchItemsLiveData.value = emptyList()
            return
        }
        searchJob = viewModelScope.launch {
            delay(SEARCH_DELAY_MILLIS)
            // A geocoder failure gives an empty list, which reads the same as no matches.
            val results = withContext(Dispatchers.IO) { runCatching { geocoder.search(text) }.getOrDefault(emptyList()) }
            searchItemsLiveData.value = results.map {
                // Rows hide the search icon and keep the raw result, which onAdapterItemClick
                // needs in order to move the map.
                AttachLocationSearchData(it.name, isSearchIconVisible = false, address = it.description, locationSearchResult = it)
            }
        }
    }

    override fun onAdapterItemClick(item: AttachLocationSearchData) {
        // An item without a search result has no point to move to, so the tap is ignored.
        val result = item.locationSearchResult ?: return
        // Active observers see Clicked with the chosen name before hideSearch replaces it with
        // Hidden.
        mutableSearchState.value = AttachLocationSearchState.Clicked(item.name)
        // Cleared so that a location update arriving later does not pull the map away from the
        // chosen place.
        shouldGotoCurrentLocation = false
        mapPositionLiveData.value = result.geoPoint
        hideSearch()
    }

    override fun onSendClick(geoPoint: GeoPoint) {
        // Finishes with the point the view passes in. mapPositionLiveData is not used here because
        // it does not follow drags.
        navigationLiveData.value = AttachLocationNavigation.Finish(geoPoint)
    }

    override fun onCleared() {
        userLocationProvider.clear()
        super.onCleared()
    }

    private fun startLocationUpdates() {
        // On first use the provider is initialised with the refresh interval and this callback.
        // After that, it is only asked for a new update.
        if (userLocationProvider.isInitialized()) {
            userLocationProvider.updateLocation()
        } else {
            userLocationProvider.init(UserLocationProviderConfig(LOCATION_REFRESH_MILLIS)) { onLocationUpdate(it) }
        }
    }

    private fun onLocationUpdate(geoPoint: GeoPoint) {
        // Keeps the pin already made for the user's location. The value is -1 while
        // onUserLocationPinCreate has not reported one.
        val pinId = locationLiveData.value?.pinId ?: -1
        // postValue works from any thread, since the provider's callback thread is not fixed here.
        // The flag is reset right away, so the next update will not ask to go to the location.
        locationLiveData.postValue(UserLocation(geoPoint, shouldGotoCurrentLocation, pinId))
        shouldGotoCurrentLocation = false
    }

    private fun hideSearch() {
        searchItemsLiveData.value = emptyList()
        // Rebuilt with the latest address, which onMapMove may have stored while search was open.
        mutableSearchState.value = AttachLocationSearchState.Hidden(addressLiveData.value)
    }

    /**
     * Empty unless the last lookup produced an Address.
     */
    private fun getAddressText(): String = (addressLiveData.value as? AddressData.Address)?.name.orEmpty()
}
