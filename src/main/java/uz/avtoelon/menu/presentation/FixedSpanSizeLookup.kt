/*
 * Makes every grid position take two spans, whatever the position.
 */
package uz.avtoelon.menu.presentation

import androidx.recyclerview.widget.GridLayoutManager

internal class FixedSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = 2

}
