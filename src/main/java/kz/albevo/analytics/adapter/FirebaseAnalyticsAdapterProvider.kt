/*
 * Supplies the analytics layer with a single adapter that sends events to Firebase. The adapter is
 * built from the application and is handed the given user-property observable.
 */
package kz.albevo.analytics.adapter

import android.app.Application

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsAdapterProvider
import kz.albevo.analytics.core.UserPropertyObservable
import kz.albevo.analytics.firebase.FirebaseAdapter

/**
 * Returns firebase analytics adapter for sending events
 */
class FirebaseAnalyticsAdapterProvider(
    private val app: Application
) : AnalyticsAdapterProvider {

    override fun getAdapters(propertyObservable: UserPropertyObservable): List<AnalyticsAdapter> {
        // The helper never returns null, so this list always holds exactly one adapter.
        return listOfNotNull(
            getFirebaseAnalyticsAdapter(propertyObservable)
        )
    }

    private fun getFirebaseAnalyticsAdapter(propertyObservable: UserPropertyObservable): AnalyticsAdapter {
        return FirebaseAdapter.Builder(app)
            .userPropertyObservable(propertyObservable)
            .build()
    }
}
