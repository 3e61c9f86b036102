/*
 * Holds one app entry's package name, display name, type and optional icon; only type and icon can
 * change after construction.
 */
package uz.avtoelon.advert.shareapp.model

import android.graphics.drawable.Drawable

data class ShareApp(
    val appPackageName: String,
    val appName: String,
    var appType: String,
    var appIcon: Drawable? = null
)
