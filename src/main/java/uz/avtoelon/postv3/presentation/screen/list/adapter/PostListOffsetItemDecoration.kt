package uz.avtoelon.postv3.presentation.screen.list.adapter

/**
 * Adapter position of the first row in the list.
 */
private const val FIRST_ITEM_POSITION = 0
