package uz.avtoelon.dynamicwebview.presentation

/**
 * Holds only the host, with no scheme or path.
 */
private const val YOUTUBE_HOST = "www.youtube.com"
