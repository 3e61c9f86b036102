/*
 * Creates the bottom sheet and stores the package name under PACKAGE_NAME, the same key the
 * fragment reads in initViews.
 */
package uz.avtoelon.aps.apsservicepack

import android.os.Bundle

class ApsPackageAppliedBottomSheetRouter {

    fun createInstance(packageName: String): ApsPackageAppliedBottomSheetFragment {
        return ApsPackageAppliedBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString(PACKAGE_NAME, packageName)
            }
        }
    }
}

const val PACKAGE_NAME = "package_name"
