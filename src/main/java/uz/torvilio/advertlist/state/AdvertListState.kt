/*
 * Base for one screen configuration; apply pushes it onto both shared views.
 */
package uz.torvilio.advertlist.state

import uz.torvilio.advertlist.toolbar.SearchToolbar

internal sealed class AdvertListState (
    protected val advertListBarView: AdvertListBarView,
    protected val searchToolbar: SearchToolbar
) {

    abstract fun apply()

}
