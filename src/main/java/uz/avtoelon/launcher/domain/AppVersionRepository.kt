/*
 * Keeps the installed version code in settings. The stored value is read once at construction, so
 * isAppUpdated keeps using that earlier value even after setAppUpdated writes 201.
 */
package uz.avtoelon.launcher.domain

import kz.albevo.sdk.util.Settings

private const val INSTALLED_APP_VERSION = "installed_app_version"
private const val NO_APP_VERSION = -1

class AppVersionRepository(
    private val editor: Settings.Editor
) {

    private val prevAppVersion = editor.getInt(INSTALLED_APP_VERSION, NO_APP_VERSION)

    // 201 is the version code of the current app build
    fun setAppUpdated() {
        editor.putInt(INSTALLED_APP_VERSION, 201)
    }

    fun getPreviousAppVersion(): Int = prevAppVersion

    /**
     * A fresh install has nothing stored, so -1 < 201 also counts as updated.
     */
    fun isAppUpdated(): Boolean = prevAppVersion < 201

}
