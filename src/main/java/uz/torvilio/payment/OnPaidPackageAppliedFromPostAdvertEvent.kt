package uz.torvilio.payment

import uz.torvilio.aps.apsservicepack.ApsPackage

internal data class OnPaidPackageAppliedFromPostAdvertEvent(val apsPackage: ApsPackage): PaymentAppliedEvents()
