package uz.avtoelon.composemvp.main

/**
 * File-private, so other files cannot refer to this value.
 */
private const val INVALID_CATEGORY_ID = 0
