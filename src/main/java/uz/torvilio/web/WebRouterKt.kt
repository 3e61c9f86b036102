/*
 * Map keys for the page address and title that WebRouter passes to WebActivity.
 */
@file:JvmName("WebRouterKt")

package uz.torvilio.web

const val TITLE_KEY = "title"

const val URL_KEY = "url"
