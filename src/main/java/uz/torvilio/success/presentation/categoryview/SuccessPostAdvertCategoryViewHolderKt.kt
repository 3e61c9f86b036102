package uz.torvilio.success.presentation.categoryview

/**
 * Marks a category with no description text, so its view is hidden.
 */
private const val DEFAULT_VALUE = -1
