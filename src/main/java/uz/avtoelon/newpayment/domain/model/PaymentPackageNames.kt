/*
 * Payment packages, each holding the string name it is identified by.
 */
package uz.avtoelon.newpayment.domain.model

enum class PaymentPackageNames(val packageName: String) {
    AloPackage("alo-sale"),
    ZorPackage("zor-sale"),
    VipPackage("vip-sale"),
    OldTurboPackage("turbo-sale"),
    OldFastPackage("fast-sale");

}
