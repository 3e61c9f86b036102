package uz.avtoelon.postv3.presentation.screen.sectionlist.adapter

/**
 * Adapter positions start at zero, so this marks the list's first item.
 */
private const val FIRST_ITEM_POSITION = 0
