// Stand-in for groupie-kotlin-android-extensions (not served): items whose view holder is a
// LayoutContainer of its row view.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View
import kotlinx.android.extensions.LayoutContainer

abstract class Item : com.xwray.groupie.Item<ViewHolder>() {
    override fun createViewHolder(itemView: View) = ViewHolder(itemView)
}

open class ViewHolder(override val containerView: View) :
    com.xwray.groupie.ViewHolder(containerView), LayoutContainer
