package kz.albevo.appservicesinitializer

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * Starts Firebase, on which analytics and messaging run.
 */
object DefaultAppServicesInitializer : AppServicesInitializer {

    override fun initialize(application: Application) {
        // Null when the app carries no Firebase options; those services then stay off.
        FirebaseApp.initializeApp(application)
    }
}
