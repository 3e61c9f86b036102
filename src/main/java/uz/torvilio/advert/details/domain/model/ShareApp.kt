/*
 * Describes an app by package name, name, type and optional icon. @JvmOverloads adds a Java
 * constructor that omits the icon.
 */
package uz.torvilio.advert.details.domain.model

import android.graphics.drawable.Drawable

data class ShareApp @JvmOverloads constructor(
    val appPackageName: String,
    val appName: String,
    var appType: String,
    var appIcon: Drawable? = null
)
