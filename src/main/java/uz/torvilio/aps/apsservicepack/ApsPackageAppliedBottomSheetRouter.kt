package uz.torvilio.aps.apsservicepack

import android.os.Bundle

class ApsPackageAppliedBottomSheetRouter {

    /**
     * The name travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    fun createInstance(packageName: String): ApsPackageAppliedBottomSheetFragment {
        return ApsPackageAppliedBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString(PACKAGE_NAME, packageName)
            }
        }
    }
}
