/*
 * Shows a location screen: after inflating its layout, it reads a serialized GeoPoint from the
 * launching intent and adds the fragment the injected router builds for that point into the
 * layout's container.
 */
package kz.albevo.location.presentation

import android.os.Bundle
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.R
import kz.albevo.sdk.util.locale.presentation.LocalizedActivity
import org.koin.android.ext.android.inject

internal class LocationActivity : LocalizedActivity()
{
    private val locationRouter: LocationRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        // Runs after setContentView so that the fragment container id exists in the view tree when
        // the transaction commits.
        bindLocationFragment()
    }

    private fun bindLocationFragment()
    {
        val geoPoint = getGeoPoint() ?: return
        val locationFragment = locationRouter.createLocationFragment(geoPoint)

        supportFragmentManager
            .beginTransaction()
            .add(R.id.activity_location_fragment, locationFragment)
            .commit()
    }

    private fun getGeoPoint(): GeoPoint?
    {
        return intent.getSerializableExtra("geo_point_key") as? GeoPoint
    }

}
