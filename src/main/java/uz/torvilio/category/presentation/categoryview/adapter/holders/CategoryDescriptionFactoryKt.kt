/*
 * Holds -1, the same value getCategoryDescription returns for names that have no description.
 */
@file:JvmName("CategoryDescriptionFactoryKt")

package uz.torvilio.category.presentation.categoryview.adapter.holders

private const val DEFAULT_VALUE = -1
