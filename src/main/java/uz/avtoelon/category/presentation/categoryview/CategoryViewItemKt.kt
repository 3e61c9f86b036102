/*
 * Declares a string constant that is private to this file, under a fixed JVM class name.
 */
@file:JvmName("CategoryViewItemKt")

package uz.avtoelon.category.presentation.categoryview

private const val EMPTY_STRING = ""
