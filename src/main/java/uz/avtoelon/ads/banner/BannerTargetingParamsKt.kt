/*
 * A package-internal empty string used as the default for BannerTargetingParams fields.
 */
package uz.avtoelon.ads.banner

internal const val EMPTY_STRING = ""
