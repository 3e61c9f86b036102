/*
 * View type ids that the adapter returns from getItemViewType and switches on in
 * onCreateViewHolder.
 */
@file:JvmName("PostSectionListAdapterKt")

package uz.torvilio.postv3.presentation.screen.sectionlist

const val POST_SECTION_LIST_VIEW_HEADER = 1

const val POST_SECTION_LIST_VIEW_ITEM = 2
