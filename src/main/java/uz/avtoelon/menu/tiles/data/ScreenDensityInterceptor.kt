package uz.avtoelon.menu.tiles.data

/**
 * HTTP header name for the screen coefficient value.
 */
private const val X_APP_SCREEN_COEFFICIENT = "X-App-Screen-Coefficient"
