/*
 * Holds the Intent and ScreenData keys shared by the router and the screen, plus a helper that
 * pulls a two-language title out of a parameter map.
 */
@file:JvmName("DynamicWebViewRouterKt")

package uz.avtoelon.dynamicwebview.presentation

import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

private const val RU_LANGUAGE_KEY = "ru"

private const val UZ_LANGUAGE_KEY = "uz"

const val EMPTY_STRING = ""

const val DYNAMIC_WEB_VIEW_ENDPOINT = "dynamic_web_view_endpoint"

const val DYNAMIC_WEB_VIEW_QUERY_PARAMETERS = "dynamic_web_view_query_parameters"

const val DYNAMIC_WEB_VIEW_NATIVE_TOOLBAR_TITLE = "dynamic_web_view_native_toolbar_title"

/**
 * Mutates the receiver; an absent language key yields an empty string for that language.
 */
fun MutableMap<String, String>.popWebViewTitle(): TileTranslatableLabel {
    return TileTranslatableLabel(remove(RU_LANGUAGE_KEY) ?: EMPTY_STRING, remove(UZ_LANGUAGE_KEY) ?: EMPTY_STRING)
}
