package uz.avtoelon.aps.apsservicepack;

import java.util.List;

/**
 * Interface for callbacks to be invoked when chosen a package, or chosen upgrading current one.
 */
public interface PackageChoiceListener {
    /**
     * Chosen a package to buy.
     */
    void onPackageChosen(ApsPackage apsPackage);

    /**
     * Chosen to buy added services, considering if package which can be upgraded was chosen. If not {@code null} package can be upgraded.
     */
    void onConstructorChosen(ApsPackage addedApsPackage, List<ApsPackService> constructorExtraServices);
}
