/*
 * Single-method callback that hands a list of ApsPackage objects to its implementer.
 */
package uz.avtoelon.ui.fragment;

import java.util.List;

import uz.avtoelon.aps.apsservicepack.ApsPackage;

public interface ParsedPackagesCallback {

    void onApsPackagesParsed(List<ApsPackage> apsPackages);
}
