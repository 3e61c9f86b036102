/*
 * Holds the log tag and the fallback picker value that is used when the view data has no selected
 * volume.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.dialog

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("SelectVolumeDialog")

internal const val DEFAULT_VOLUME_VALUE = "2"
