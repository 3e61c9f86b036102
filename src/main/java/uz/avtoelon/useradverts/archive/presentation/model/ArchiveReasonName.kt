/*
 * Names the archive reasons a user can give for an advert.
 */
package uz.avtoelon.useradverts.archive.presentation.model

enum class ArchiveReasonName {
    SoldOnAvtoelon,
    SoldOnAnotherSite,
    SoldOnMarket,
    ChangeMindSell,
    OtherReason
}
