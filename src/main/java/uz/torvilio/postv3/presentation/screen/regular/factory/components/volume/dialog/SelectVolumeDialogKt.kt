/*
 * Holds the fallback volume value that the dialog preselects, plus a log tag named after the
 * dialog.
 */
@file:JvmName("SelectVolumeDialogKt")

package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.dialog

import kz.albevo.sdk.util.Logger

internal const val DEFAULT_VOLUME_VALUE = "2"

private val TAG = Logger.makeLogTag(SelectVolumeDialog::class.java.simpleName)
