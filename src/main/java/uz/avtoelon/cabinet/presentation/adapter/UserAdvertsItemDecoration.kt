package uz.avtoelon.cabinet.presentation.adapter

/**
 * Adapter index of the first item.
 */
private const val FIRST_ELEMENT_POSITION = 0
