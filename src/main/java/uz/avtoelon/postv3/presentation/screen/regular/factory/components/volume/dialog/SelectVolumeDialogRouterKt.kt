/*
 * Argument key that the router writes and the volume dialog reads back.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.dialog

const val SELECT_VOLUME_VIEW_DATA_KEY = "select_volume_view_data_key"
