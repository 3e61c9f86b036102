/*
 * Holds the argument keys shared by the router that writes them and the viewer that reads them.
 */
@file:JvmName("PhotoViewerRouterKt")

package kz.albevo.photopickerv2.presentation.photoviewer

const val PHOTO_URL_KEY = "photo_url"

const val BUTTON_TEXT_KEY = "button_text"

private const val EMPTY_STRING = ""
