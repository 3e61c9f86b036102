/*
 * File-private constants that name each row layout as a view type; nothing outside this file can
 * read them.
 */
@file:JvmName("CategoryAdapterKt")

package uz.torvilio.category.presentation.categoryview.adapter

import uz.torvilio.R

private const val POST_SECTION_TYPE = R.layout.layout_post_section_list_item

private const val POST_CATEGORY_TYPE = R.layout.layout_post_category_list_item

private const val SEARCH_SECTION_TYPE = R.layout.layout_search_section_list_item

private const val SEARCH_CATEGORY_TYPE = R.layout.layout_search_category_list_item
