/*
 * Holds file-private millisecond durations, a log tag taken from MyAdvertsViewModel's simple class
 * name, and a page key.
 */
@file:JvmName("MyAdvertsViewModelKt")

package uz.torvilio.useradverts

private const val ARCHIVE_SUCCESS_VISIBLE_TIME = 2500L

private const val UPDATE_DELAY_IN_MILLIS = 1000L

private val TAG = MyAdvertsViewModel::class.java.simpleName

private const val NPS_MOVE_TO_ARCHIVE_PAGE = "move_to_archive"
