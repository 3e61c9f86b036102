/*
 * Intent extra key and log tag for the deeplink fragment activity.
 */
@file:JvmName("DeeplinkOpenFragmentActivityKt")

package uz.avtoelon.deeplink.presentation

internal const val SCREEN_DATA_KEY = "screen_data"

internal const val OPEN_FRAGMENT_ACTIVITY_TAG = "DeeplinkOpenFragmentActivity"
