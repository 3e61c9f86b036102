/*
 * Creates a PhotoListFragment and fills its arguments bundle from the screen data map through
 * putAllOf.
 */
package uz.avtoelon.advertlist.retention.presentation

import android.os.Bundle

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.util.extension.putAllOf

import uz.avtoelon.ui.fragment.BaseFragment

class PhotoListRouter {

    fun createInstance(screenData: ScreenData): BaseFragment {
        return PhotoListFragment().apply {
            arguments = Bundle().apply { putAllOf(screenData.data) }
        }
    }
}
