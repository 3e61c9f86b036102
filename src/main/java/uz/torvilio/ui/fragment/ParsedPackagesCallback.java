package uz.torvilio.ui.fragment;

import java.util.List;

import uz.torvilio.aps.apsservicepack.ApsPackage;

/**
 * Receives the APS packages once they are parsed.
 */
public interface ParsedPackagesCallback {

    void onApsPackagesParsed(List<ApsPackage> apsPackages);
}
