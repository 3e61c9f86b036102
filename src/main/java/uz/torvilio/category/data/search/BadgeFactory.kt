/*
 * Contract for building styled Spannable badges, one red and one for counts.
 */
package uz.torvilio.category.data.search

import android.text.Spannable

interface BadgeFactory {

    fun getRedBadge(item: String): Spannable

    fun getCountBadge(count: Number): Spannable

}
