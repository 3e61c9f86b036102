package uz.avtoelon.postv3.presentation.screen.regular.factory.components

/**
 * Zero pixels, used for the unset bottom padding and the unset margins.
 */
internal const val NO_MARGIN = 0
