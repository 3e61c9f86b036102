/*
 * The bundle key that the router writes the view data under and the dialog reads it from.
 */
@file:JvmName("SelectVolumeDialogRouterKt")

package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.dialog

const val SELECT_VOLUME_VIEW_DATA_KEY = "select_volume_view_data_key"
