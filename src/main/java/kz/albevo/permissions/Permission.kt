package kz.albevo.permissions

import android.Manifest
import android.os.Build

/**
 * The runtime permissions the app asks for. [value] is the one permission a feature needs; a
 * permission that the system splits in several (the gallery since Android 14) also gives [values].
 */
sealed class Permission {

    abstract val value: String

    object Camera : Permission() {
        override val value: String = Manifest.permission.CAMERA
    }

    object Gallery : Permission() {
        override val value: String
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }

        /**
         * Since Android 14 the user may grant access to selected photos only.
         */
        val values: Array<String>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            } else {
                arrayOf(value)
            }
    }

    object PushNotification : Permission() {
        override val value: String = Manifest.permission.POST_NOTIFICATIONS
    }
}
