/*
 * Contract for turning a number into a styled text badge that shows the count.
 */
package uz.avtoelon.category.data.search

import android.text.Spannable

interface BadgeFactory {

    fun getCountBadge(count: Number): Spannable

}
