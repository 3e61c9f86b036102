package uz.avtoelon.cabinet.presentation

/**
 * Private to this file, so only code in this file uses this screen name.
 */
private const val CURRENT_SCREEN = "cabinet_advert"
