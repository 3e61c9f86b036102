package uz.avtoelon.postv3.presentation.screen.regular

/**
 * Index of the first view; counting starts at zero.
 */
private const val FIRST_VIEW_INDEX = 0
