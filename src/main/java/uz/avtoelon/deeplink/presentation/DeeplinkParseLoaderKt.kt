/*
 * Bundle key for the URI and log tag of DeeplinkParseLoader.
 */
@file:JvmName("DeeplinkParseLoaderKt")

package uz.avtoelon.deeplink.presentation

internal const val URI_KEY = "parsing_loader_uri"

internal const val PARSE_LOADER_TAG = "DeeplinkParseLoader"
