/*
 * Contract mapping a paid package service type to an optional Int icon value.
 */
package uz.avtoelon.payment.domain

interface PaidPackageIconProvider {
    fun getPaidPackageIcon(serviceType: String): Int?
}
