/*
 * A PaymentAppliedEvents case whose only payload is one ApsPackage.
 */
package uz.avtoelon.payment

import uz.avtoelon.aps.apsservicepack.ApsPackage

internal data class OnPaidPackageAppliedFromPostAdvertEvent(val apsPackage: ApsPackage): PaymentAppliedEvents()
