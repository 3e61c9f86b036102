/*
 * Delivers ScreenData values to AdvertListFragment.handleNewScreenData through a one-argument
 * function reference bound to the fragment passed in at construction.
 */
package uz.avtoelon.advertlist

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kz.albevo.deeplink.model.ScreenData

internal class NewScreenDataFunction(onResult: AdvertListFragment) : FunctionReferenceImpl(
    1,
    onResult,
    AdvertListFragment::class.java,
    "handleNewScreenData",
    "handleNewScreenData(Lkz/albevo/deeplink/model/ScreenData;)V",
    0
), Function1<ScreenData, Any?> {
    override fun invoke(screenData: ScreenData) {
        (receiver as AdvertListFragment).handleNewScreenData(screenData)
    }
}
