/*
 * Names the generated JVM class that holds the shared source argument key.
 */
@file:JvmName("SpecifySearchCategoryRouterKt")

package uz.avtoelon.search.specifysearch.presentation

const val SPECIFY_SEARCH_CATEGORY_SOURCE_KEY = "source"
