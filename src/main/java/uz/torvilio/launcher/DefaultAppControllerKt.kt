/*
 * Constants for DefaultAppController: the cursor size in kilobytes, plus the installed-version key
 * and its default.
 */
package uz.torvilio.launcher

internal const val CURSOR_SIZE_KB = 1024
const val INSTALLED_APP_VERSION = "installed_app_version"
const val UNDEFINED_VERSION_CODE = 0
