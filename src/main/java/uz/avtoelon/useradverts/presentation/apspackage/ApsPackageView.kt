/*
 * Contract for a view that displays one package and reports clicks, either through a plain click
 * listener or a package-choice callback.
 */
package uz.avtoelon.useradverts.presentation.apspackage

import android.view.View
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.aps.apsservicepack.PackageChoiceListener

interface ApsPackageView {
    fun setAdvertPackage(apsPackage: ApsPackage)
    fun setOnPackageClickedListener(listener: View.OnClickListener?)
    fun setOnPackageClickedListener(listener: PackageChoiceListener)
}
