/*
 * Declares a lookup of package descriptions keyed by string.
 */
package uz.avtoelon.aps.apsservicepack

interface PaidPackageDescriptionsRepository {
    fun getPaidPackageDescriptionMap(): Map<String, ApsPackDescription>
}
