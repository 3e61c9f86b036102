package uz.avtoelon.news.presentation.webview

/**
 * Full host name including the www prefix, not the bare domain.
 */
private const val YOUTUBE_HOST = "www.youtube.com"
