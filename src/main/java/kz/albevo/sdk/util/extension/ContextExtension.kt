/*
 * Wraps common Android context lookups (drawables, colors, fonts, themed dimensions, localized
 * resources, manifest permissions, process identity and vibration) as extension functions, so call
 * sites need no compat classes or system-service casts. Each function is stateless and works only
 * through the receiver Context.
 */
package kz.albevo.sdk.util.extension

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

fun Context.getDrawableCompat(@DrawableRes drawableResId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableResId)
}

fun Context.getColorCompat(@ColorRes colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

fun Context.getFontCompat(@FontRes idRes: Int): Typeface? {
    return ResourcesCompat.getFont(this, idRes)
}

/**
 * Copies the current configuration so the receiver's own configuration is never changed; the
 * returned resources come from a new context that differs only in locale.
 */
fun Context.getLocalizedResources(desiredLocale: Locale): Resources {
    val conf = Configuration(resources.configuration)
    conf.setLocale(desiredLocale)
    return createConfigurationContext(conf).resources
}

/**
 * Returns false when the activity manager is unavailable, when the running-process list is null,
 * or when no entry has the current pid; true only if this process's name equals the package name,
 * which is the name of the app's default process.
 */
fun Context.isMainProcess(): Boolean {
    val currentPid = Process.myPid()

    val activityManager = getSystemService(Context.ACTIVITY_SERVICE )
        as? ActivityManager ?: return false

    return activityManager.runningAppProcesses
        ?.find { it.pid == currentPid }?.processName == packageName
}

/**
 * The value is a dimension in pixels, not a resource id; an unset attribute gives 0, and a
 * fraction is truncated, so 12.7 px becomes 12. Recycle runs only after the read.
 */
fun Context.getAttributeDimension(@AttrRes id: Int): Int {
    val typedArray = theme.obtainStyledAttributes(intArrayOf(id))
    val attributeResourceId = typedArray.getDimension(0, 0f).toInt()
    typedArray.recycle()

    return attributeResourceId
}

/**
 * Unlike getFontCompat, any exception during font loading is swallowed and null is returned.
 */
fun Context.getTypefaceOrNull(@FontRes id: Int) = kotlin.runCatching {
    ResourcesCompat.getFont(this, id)
}.getOrNull()

/**
 * Gives null when the package declares no permissions, but an empty array when the package lookup
 * itself throws.
 */
fun Context.getManifestPermissions(): Array<String>? {
    return try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_PERMISSIONS
        )
        packageInfo.requestedPermissions
    } catch (ignored: Throwable) {
        emptyArray()
    }
}

/**
 * Returns silently when no vibrator service exists; otherwise plays one pulse of the given length
 * (100 ms by default) at the device's default strength.
 */
fun Context.vibrate(durationInMillis: Long = 100) {
    val vibrator =
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return

    vibrator.vibrate(VibrationEffect.createOneShot(durationInMillis, VibrationEffect.DEFAULT_AMPLITUDE))
}
