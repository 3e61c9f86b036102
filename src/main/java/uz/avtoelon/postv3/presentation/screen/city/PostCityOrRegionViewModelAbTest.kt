package uz.avtoelon.postv3.presentation.screen.city

/**
 * Attempt counting here runs from NO_ANY_ATTEMPTS (0) up to MAX_ATTEMPTS (3).
 */
private const val NO_ANY_ATTEMPTS = 0

private const val MAX_ATTEMPTS = 3

private const val EMPTY_STRING = ""
