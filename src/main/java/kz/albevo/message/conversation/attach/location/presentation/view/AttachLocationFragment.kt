/*
 * Lets the user pick a point on a map and returns it to the conversation as the activity result.
 * The fragment builds the map view and feeds map moves, search input, button taps and lifecycle to
 * AttachLocationViewModel. It then renders what that view model's LiveData emit: the camera
 * position, the user location pin, the address, the search results and state, and navigation.
 * Permission prompts, the location settings dialog and finishing the activity all run here when
 * the view model asks for them.
 */
package kz.albevo.message.conversation.attach.location.presentation.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.location.presentation.LocationSettingPromptHelper
import kz.albevo.location.presentation.model.UserLocation
import kz.albevo.map.domain.model.Pin
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapLifecycleObserver
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.message.R
import kz.albevo.message.common.presentation.callback.BackListener
import kz.albevo.message.conversation.attach.location.presentation.model.AddressData
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationNavigation
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchState
import kz.albevo.message.conversation.attach.location.presentation.view.adapter.AttachLocationAdapter
import kz.albevo.message.conversation.attach.location.presentation.viewmodel.AttachLocationViewModel
import kz.albevo.message.permissions.presentation.PermissionFactoryResolver
import kz.albevo.permissions.AccessPermission
import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.request.ManualType
import kz.albevo.sdk.util.AbstractTextWatcher
import kz.albevo.sdk.util.extension.view.hideKeyboard
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/** The picked point goes back to the conversation under this key. */
private const val LOCATION_RESULT_KEY = "location_result"
private const val LOCATION_PERMISSION_REQUEST_CODE = 4
private const val LOCATION_SETTINGS_REQUEST_CODE = 5
private const val DEFAULT_ZOOM = 16
private const val PIN_SIZE_DP = 32

/**
 * Picks a point on the map to send: the point under the centre mark is sent.
 */
internal class AttachLocationFragment : Fragment(), BackListener {

    private val viewModel: AttachLocationViewModel by viewModel()
    private val mapFramework: MapFramework by inject()
    private val permissionRequester: PermissionRequester by inject()
    private val permissionFactoryResolver: PermissionFactoryResolver by inject()

    private lateinit var mapViewWrapper: MapViewWrapper
    private lateinit var searchEditText: EditText
    private lateinit var searchCancel: View
    private lateinit var searchList: RecyclerView
    private lateinit var addressText: TextView
    private val adapter by lazy { AttachLocationAdapter(viewModel) }
    /**
     * Set while the screen writes the search field itself, so the text watcher does not send that
     * text back as user input.
     */
    private var isTextSetByScreen = false
    /**
     * Id of the user location pin on the current map view, or -1 until the first location arrives.
     */
    private var userPinId = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The framework is set up only on first use. Its lifecycle follows the fragment, while
        // each map view's lifecycle follows the view.
        if (!mapFramework.isInitialized()) mapFramework.init(context)
        lifecycle.addObserver(MapLifecycleObserver(mapFramework.getMapLifecycle()))
        // Each created view gets a new map view from Koin, so the pin id is reset because the new
        // map has no pins.
        mapViewWrapper = get(named("yandex_map")) { parametersOf(context) }
        userPinId = -1
        // viewLifecycleOwner cannot be read until onCreateView has returned a view, so the map
        // view's observer is attached when the LiveData delivers the owner.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycle?.addObserver(MapLifecycleObserver(mapViewWrapper.getMapLifecycle()))
        }
        return inflater.inflate(R.layout.fragment_attach_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.fragment_attach_location_map_container).addView(
            mapViewWrapper.view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mapViewWrapper.setMapViewMoveListener(viewModel)
        searchEditText = view.findViewById(R.id.fragment_attach_location_search)
        searchCancel = view.findViewById(R.id.fragment_attach_location_search_cancel)
        searchList = view.findViewById(R.id.fragment_attach_location_search_list)
        addressText = view.findViewById(R.id.fragment_attach_location_address)
        searchList.layoutManager = LinearLayoutManager(requireContext())
        searchList.adapter = adapter

        view.findViewById<View>(R.id.fragment_attach_location_back).setOnClickListener { viewModel.onBackPressed() }
        view.findViewById<View>(R.id.fragment_attach_location_current).setOnClickListener { viewModel.onGotoCurrentLocationClick() }
        view.findViewById<View>(R.id.fragment_attach_location_send).setOnClickListener {
            // The point under the centre mark is read from the map at tap time; with no current
            // point, the tap does nothing.
            mapViewWrapper.getCurrentGeoPoint()?.let { viewModel.onSendClick(it) }
        }
        searchCancel.setOnClickListener { viewModel.onSearchCancelClick() }
        searchEditText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) viewModel.onSearchFocused() }
        searchEditText.addTextChangedListener(object : AbstractTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (!isTextSetByScreen) viewModel.onSearchTextChange(s.toString())
            }
        })
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // The view model is started after the fragment and stopped before it, so its work runs
        // only while the fragment is started.
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // The view model decides through navigation whether back clears the search or finishes;
        // the press is always used.
        viewModel.onBackPressed()
        return true
    }

    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so they are removed with the view and
        // registered anew for the next one.
        viewModel.navigationLiveData.observe(viewLifecycleOwner, ::handleNavigation)
        viewModel.mapPositionLiveData.observe(viewLifecycleOwner) { showGeoPoint(it) }
        viewModel.locationLiveData.observe(viewLifecycleOwner) { it?.let(::showUserLocation) }
        viewModel.addressLiveData.observe(viewLifecycleOwner) {
            // Only a found address shows its name; any other AddressData clears the text.
            addressText.text = (it as? AddressData.Address)?.name.orEmpty()
        }
        viewModel.searchItemsLiveData.observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.searchStateLiveData.observe(viewLifecycleOwner, ::showSearchState)
        viewModel.geocoderEnabledLiveData.observe(viewLifecycleOwner) { isEnabled ->
            val visibility = if (isEnabled) View.VISIBLE else View.GONE
            searchEditText.visibility = visibility
            addressText.visibility = visibility
        }
    }

    private fun showSearchState(state: AttachLocationSearchState) {
        // Clicked puts the picked result's text into the field and leaves the list as it is.
        // Hidden clears the field, drops focus and closes the keyboard.
        when (state) {
            is AttachLocationSearchState.Shown -> {
                searchList.visibility = View.VISIBLE
                searchCancel.visibility = View.VISIBLE
                // A shown search fills the field only when it is empty, so text the user is typing
                // is not replaced.
                if (searchEditText.text.isEmpty()) setSearchText(state.searchText)
            }
            is AttachLocationSearchState.Clicked -> setSearchText(state.searchText)
            is AttachLocationSearchState.Hidden -> {
                searchList.visibility = View.GONE
                searchCancel.visibility = View.GONE
                setSearchText("")
                searchEditText.clearFocus()
                searchEditText.hideKeyboard()
            }
        }
    }

    private fun setSearchText(text: String) {
        // setText calls the watcher at once, so the flag is raised around it and lowered right
        // after; the cursor goes to the end of the new text.
        isTextSetByScreen = true
        searchEditText.setText(text)
        searchEditText.setSelection(text.length)
        isTextSetByScreen = false
    }

    private fun showGeoPoint(geoPoint: GeoPoint) {
        // A point without a zoom is shown at zoom 16; a point with its own zoom keeps it.
        mapViewWrapper.showGeoPoint(geoPoint.copy(zoom = geoPoint.zoom ?: DEFAULT_ZOOM))
    }

    private fun showUserLocation(userLocation: UserLocation) {
        if (userPinId == -1) {
            // The pin is 32 dp in pixels, so a density of 3 gives a 96 by 96 pin.
            val pinSize = (PIN_SIZE_DP * resources.displayMetrics.density).toInt()
            val pinId = mapViewWrapper.addPin(Pin(userLocation.geoPoint, R.drawable.ic_map_marker_pin, pinSize, pinSize))
            userPinId = pinId
            // The first location adds the pin and tells the view model its id; later locations
            // only move it.
            viewModel.onUserLocationPinCreate(pinId)
        } else {
            mapViewWrapper.movePin(userPinId, userLocation.geoPoint)
        }
        // The camera moves to the user only when the location is flagged for it; otherwise only
        // the pin moves.
        if (userLocation.shouldGotoCurrentLocation) showGeoPoint(userLocation.geoPoint)
    }

    private fun handleNavigation(navigation: AttachLocationNavigation) {
        val activity = activity ?: return
        when (navigation) {
            AttachLocationNavigation.RequestPermission -> requestLocationPermission()
            AttachLocationNavigation.EnableLocationInSettings ->
                LocationSettingPromptHelper.makeLocationSettingPromptDialog(this, LOCATION_SETTINGS_REQUEST_CODE, null).show()
            AttachLocationNavigation.FinishEmpty -> activity.finish()
            is AttachLocationNavigation.Finish -> {
                // The picked point goes into the OK result before the activity closes, while
                // FinishEmpty closes with no result set.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(LOCATION_RESULT_KEY, navigation.geoPoint))
                activity.finish()
            }
        }
    }

    private fun requestLocationPermission() {
        // Asks for fine and coarse location with requireAll = false, ManualType and the location
        // settings dialog factory; the view model is the listener that gets the outcome.
        permissionRequester.requestPermissions(
            AccessPermission()
                .createBuilder(
                    LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    requireAll = false
                )
                .withType(ManualType())
                .withSettingsDialogFactory(permissionFactoryResolver.createAccessLocationSettingsDialogFactory(requireContext()))
                .withListener(viewModel)
                .build()
        )
    }
}
