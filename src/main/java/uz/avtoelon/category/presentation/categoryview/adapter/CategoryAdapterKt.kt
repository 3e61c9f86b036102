/*
 * Layout resource ids for the four row kinds, used directly as RecyclerView view types. They are
 * getters, so each access reads the R field.
 */
@file:JvmName("CategoryAdapterKt")

package uz.avtoelon.category.presentation.categoryview.adapter

import androidx.annotation.LayoutRes

import uz.avtoelon.R

@get:LayoutRes
internal val SEARCH_SECTION_TYPE: Int
    get() = R.layout.layout_search_section_list_item

@get:LayoutRes
internal val SEARCH_CATEGORY_TYPE: Int
    get() = R.layout.layout_search_category_list_item

@get:LayoutRes
internal val POST_SECTION_TYPE: Int
    get() = R.layout.layout_post_section_list_item

@get:LayoutRes
internal val POST_CATEGORY_TYPE: Int
    get() = R.layout.layout_post_category_list_item
