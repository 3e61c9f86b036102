/*
 * Declares two file-private tile name strings, visible only within this file.
 */
package uz.avtoelon.menu.tiles.domain.model

private const val ACTION_TILE_NAME_POST_ADVERT = "advert.post"

private const val ACTION_TILE_NAME_DEEP_LINK = "deepLink"
