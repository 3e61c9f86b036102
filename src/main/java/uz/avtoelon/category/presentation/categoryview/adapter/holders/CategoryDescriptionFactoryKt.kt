/*
 * A sentinel, -1, returned by getCategoryDescription for names that have no description.
 */
@file:JvmName("CategoryDescriptionFactoryKt")

package uz.avtoelon.category.presentation.categoryview.adapter.holders

internal const val DEFAULT_VALUE = -1
