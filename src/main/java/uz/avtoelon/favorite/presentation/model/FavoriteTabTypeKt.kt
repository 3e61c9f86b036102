/*
 * Declares two private integer constants, ADVERTS_TYPE and SEARCH_TYPE, that are visible only
 * inside this file.
 */
@file:JvmName("FavoriteTabTypeKt")

package uz.avtoelon.favorite.presentation.model

private const val ADVERTS_TYPE = 0
private const val SEARCH_TYPE = 1
