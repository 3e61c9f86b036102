/*
 * A closed set of list states, each of which applies itself through the bar view and the toolbar.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal sealed class AdvertListState(
    protected val advertListBarView: AdvertListBarView,
    protected val advertListToolbar: AdvertListToolbar
) {

    abstract fun apply()
}
