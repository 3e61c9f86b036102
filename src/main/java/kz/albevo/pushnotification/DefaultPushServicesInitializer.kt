package kz.albevo.pushnotification

import android.app.Application
import com.google.firebase.FirebaseApp
import kz.albevo.pushsubscriber.services.PushServicesInitializer

/**
 * Starts Firebase, which delivers the pushes and the push token.
 */
object DefaultPushServicesInitializer : PushServicesInitializer {

    override fun initialize(application: Application) {
        // Null when the app carries no Firebase options; pushes then stay off.
        FirebaseApp.initializeApp(application)
    }
}
