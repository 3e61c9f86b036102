package uz.avtoelon.deeplink.parsers

/**
 * Same value SearchFilterParser falls back to when no source is given.
 */
private const val DEEPLINK_SOURCE = "deeplink"
private const val SCREEN_NAME_KEY = "personal_account"
