/*
 * Opens a location as an activity or as a fragment. The GeoPoint is passed as a Serializable under
 * GEO_POINT_KEY, which LocationFragment reads back.
 */
package kz.albevo.location.presentation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import kz.albevo.location.domain.model.GeoPoint

class LocationRouter {

    fun createIntent(context: Context, geoPoint: GeoPoint): Intent =
        Intent(context, LocationActivity::class.java).putExtra(GEO_POINT_KEY, geoPoint)

    fun createLocationFragment(geoPoint: GeoPoint): Fragment = LocationFragment().apply {
        arguments = android.os.Bundle().apply { putSerializable(GEO_POINT_KEY, geoPoint) }
    }

    internal companion object {
        /**
         * LocationFragment reads its argument with this same key.
         */
        const val GEO_POINT_KEY = "geo_point_key"
    }
}
