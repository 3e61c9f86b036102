package uz.avtoelon.cabinet.presentation

/**
 * 0 serves as both "no default style" and "no resource id".
 */
private const val NO_VALUE = 0
