/*
 * Holds a fixed, ordered table that pairs each payment method key string with an Android package
 * name. The table is built once per instance from file-private constants. Code outside this file
 * can reach the pairs only through the read-only property.
 */
package uz.avtoelon.paymentmethods.data

import uz.avtoelon.paymentmethods.domain.model.PaymentMethodAppPackageNameData

/**
 * Holds no state besides the table, so every instance exposes the same 18 pairs in the same order.
 */
class ThirdPartyAppPackageNameDataSource {

    /**
     * Eighteen entries, each a method key followed by its package name; callers see them in this
     * order, and nothing here rejects duplicate keys or package names.
     */
    private val paymentMethodsPackageNameDataList = listOf(
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_CLICK, PACKAGE_NAME_CLICK),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_PAYME, PACKAGE_NAME_PAYME),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_APELSIN, PACKAGE_NAME_APELSIN),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_BEEPUL, PACKAGE_NAME_BEEPUL),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_HUMANS, PACKAGE_NAME_HUMANS),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_OSON, PACKAGE_NAME_OSON),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_JOYDA, PACKAGE_NAME_JOYDA),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_PAYNET, PACKAGE_NAME_PAYNET),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_UZCARD, PACKAGE_NAME_UZCARD),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_ANOR_BANK, PACKAGE_NAME_ANOR_BANK),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_TBC, PACKAGE_NAME_TBC),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_ZOOMRAD, PACKAGE_NAME_ZOOMRAD),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_DAVR, PACKAGE_NAME_DAVR),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_INFIN, PACKAGE_NAME_INFIN),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_HAMKOR, PACKAGE_NAME_HAMKOR),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_IPAK, PACKAGE_NAME_IPAK),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_XALQ, PACKAGE_NAME_XALQ),
        PaymentMethodAppPackageNameData(PAYMENT_METHOD_ALIF, PACKAGE_NAME_ALIF)
    )

    /**
     * Returns the same list instance on every read instead of building a new one, so repeated
     * access costs nothing extra.
     */
    val paymentMethodPackageNameData: List<PaymentMethodAppPackageNameData>
        get() = paymentMethodsPackageNameDataList
}

/**
 * Each key constant sits directly above the package name it is paired with; adding a method needs
 * both constants and a new list entry.
 */
private const val PAYMENT_METHOD_CLICK = "click"

/**
 * Package names are Android application IDs, the form in which the platform identifies an
 * installed app.
 */
private const val PACKAGE_NAME_CLICK = "air.com.ssdsoftwaresolutions.clickuz"

private const val PAYMENT_METHOD_PAYME = "payme"

private const val PACKAGE_NAME_PAYME = "uz.dida.payme"

private const val PAYMENT_METHOD_APELSIN = "apelsin"

private const val PACKAGE_NAME_APELSIN = "uz.kapitalbank.android"

private const val PAYMENT_METHOD_BEEPUL = "beepul"

private const val PACKAGE_NAME_BEEPUL = "com.olsoft.mats.prod"

private const val PAYMENT_METHOD_HUMANS = "humans"

private const val PACKAGE_NAME_HUMANS = "net.humans.fintech_uz"

private const val PAYMENT_METHOD_OSON = "oson"

private const val PACKAGE_NAME_OSON = "com.oson"

private const val PAYMENT_METHOD_JOYDA = "joyda"

private const val PACKAGE_NAME_JOYDA = "com.uzpsb.olam"

private const val PAYMENT_METHOD_PAYNET = "paynet"

private const val PACKAGE_NAME_PAYNET = "uz.paynet.app"

private const val PAYMENT_METHOD_UZCARD = "uzcard"

private const val PACKAGE_NAME_UZCARD = "mobile.uzcard.uz.uzcard"

private const val PAYMENT_METHOD_ANOR_BANK = "anorbank"

private const val PACKAGE_NAME_ANOR_BANK = "uz.anormobile.retail"

private const val PAYMENT_METHOD_TBC = "tbc"

private const val PACKAGE_NAME_TBC = "ge.space.app.uzbekistan"

private const val PAYMENT_METHOD_ZOOMRAD = "zoomrad"

private const val PACKAGE_NAME_ZOOMRAD = "uz.aloqabank.zoomrad"

private const val PAYMENT_METHOD_DAVR = "davr"

private const val PACKAGE_NAME_DAVR = "uz.davrbank.davrmobile"

private const val PAYMENT_METHOD_INFIN = "infin"

private const val PACKAGE_NAME_INFIN = "uz.xsoft.myinfin"

private const val PAYMENT_METHOD_HAMKOR = "hamkor"

private const val PACKAGE_NAME_HAMKOR = "uz.hamkorbank.mobile"

private const val PAYMENT_METHOD_IPAK = "ipak"

private const val PACKAGE_NAME_IPAK = "com.ipakyulibank.mobile"

private const val PAYMENT_METHOD_XALQ = "xalq"

private const val PACKAGE_NAME_XALQ = "app.xalqmobile"

private const val PAYMENT_METHOD_ALIF = "alif"

private const val PACKAGE_NAME_ALIF = "tj.alif.mobi"
