/*
 * Enumerates the archive reasons that can be assigned to an advert.
 */
package uz.torvilio.useradverts.archive.presentation.model

enum class ArchiveReasonName {
	SelledOnAvtoelon,
	SelledOnAnotherSite,
	SelledOnMarket,
	ChangeMindSell,
	OtherReason
}
