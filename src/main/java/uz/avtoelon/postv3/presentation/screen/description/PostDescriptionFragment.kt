package uz.avtoelon.postv3.presentation.screen.description

/**
 * Zero-based, so this is the first view.
 */
private const val FIRST_VIEW_INDEX = 0
