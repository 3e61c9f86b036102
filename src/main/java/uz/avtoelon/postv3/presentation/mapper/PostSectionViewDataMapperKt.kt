/*
 * Private Long markers for a category's webview flag: 1 true, 0 false.
 */
@file:JvmName("PostSectionViewDataMapperKt")

package uz.avtoelon.postv3.presentation.mapper

private const val CATEGORY_IS_POST_WEBVIEW_TRUE_VALUE = 1L
private const val CATEGORY_IS_POST_WEBVIEW_FALSE_VALUE = 0L
