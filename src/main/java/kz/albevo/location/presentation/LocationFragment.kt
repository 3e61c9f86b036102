/*
 * Builds a map screen for one point. The map framework is started if needed, and a map view from
 * Koin is centred on the GeoPoint from the arguments and given a pin. Both lifecycles are tied to
 * the fragment's view lifecycle.
 */
package kz.albevo.location.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.model.Pin
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapLifecycleObserver
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.message.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Shows a location sent in a chat: the map centred on the point, with a pin on it.
 */
internal class LocationFragment : Fragment() {

    private val mapFramework: MapFramework by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Init runs before the map view is obtained, and only when the framework reports that it
        // is not initialized.
        if (!mapFramework.isInitialized()) mapFramework.init(context)
        val mapViewWrapper: MapViewWrapper = get(named("yandex_map")) { parametersOf(context) }
        // The view lifecycle LiveData has no owner until onCreateView returns, so the map
        // observers are attached when an owner arrives. The observer then removes itself, so the
        // observers are added once.
        viewLifecycleOwnerLiveData.observe(this, object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                val owner = value ?: return
                owner.lifecycle.addObserver(MapLifecycleObserver(mapFramework.getMapLifecycle()))
                owner.lifecycle.addObserver(MapLifecycleObserver(mapViewWrapper.getMapLifecycle()))
                viewLifecycleOwnerLiveData.removeObserver(this)
            }
        })
        // The cast throws if the arguments hold no GeoPoint; createLocationFragment puts one under
        // this key.
        val geoPoint = requireArguments().getSerializable(LocationRouter.GEO_POINT_KEY) as GeoPoint
        // A point with no zoom is shown at zoom 16.
        mapViewWrapper.showGeoPoint(geoPoint.copy(zoom = geoPoint.zoom ?: DEFAULT_ZOOM))
        // 48 dp in pixels; for example, a density of 2.0 gives 96 px for both width and height.
        val pinSize = (PIN_SIZE_DP * resources.displayMetrics.density).toInt()
        mapViewWrapper.addPin(Pin(geoPoint, R.drawable.ic_map_marker_pin, pinSize, pinSize))

        return FrameLayout(context).apply {
            addView(mapViewWrapper.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private companion object {
        const val DEFAULT_ZOOM = 16
        const val PIN_SIZE_DP = 48
    }
}
