/*
 * A bound function reference that passes a list of menu Tiles to
 * AdvertListFragment.handleMenuItems; the fragment given to the constructor receives every call.
 */
package uz.avtoelon.advertlist

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import uz.avtoelon.menu.tiles.domain.model.Tile

internal class MenuItemsFunction(onResult: AdvertListFragment) : FunctionReferenceImpl(
    1,
    onResult,
    AdvertListFragment::class.java,
    "handleMenuItems",
    "handleMenuItems(Ljava/util/List;)V",
    0
), Function1<List<Tile>, Any?> {
    override fun invoke(menuItems: List<Tile>) {
        (receiver as AdvertListFragment).handleMenuItems(menuItems)
    }
}
