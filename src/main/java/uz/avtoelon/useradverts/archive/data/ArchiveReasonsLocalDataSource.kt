/*
 * Builds the fixed set of archive reasons offered to the user, resolving each title through
 * ResourceManager once, at construction. Four entries are SIMPLE reasons that carry a preset
 * alias; the last is OtherReason of TEXT type, made by getOtherReason with no alias.
 */
package uz.avtoelon.useradverts.archive.data

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonName
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonType

class ArchiveReasonsLocalDataSource(private val resourceManager: ResourceManager) {

    /**
     * Kept in declaration order, four simple reasons and then OtherReason; it is exposed as a
     * MutableList, so callers can change its contents.
     */
    val reasons : MutableList<ArchiveReasonData> = mutableListOf(
        ArchiveReasonData(
            ArchiveReasonName.SoldOnAvtoelon,
            ArchiveReasonType.SIMPLE,
            resourceManager.getString(R.string.archive_reason_sold_on_avtoelon),
            reasonAlias = SOLD_ON_AVTOELON_ALIAS
        ),
        ArchiveReasonData(
            ArchiveReasonName.SoldOnAnotherSite,
            ArchiveReasonType.SIMPLE,
            resourceManager.getString(R.string.archive_reason_sold_on_other_platform),
            reasonAlias = SOLD_ON_OTHER_PLATFORM
        ),
        ArchiveReasonData(
            ArchiveReasonName.SoldOnMarket,
            ArchiveReasonType.SIMPLE,
            resourceManager.getString(R.string.archive_reason_sold_on_market),
            reasonAlias = SOLD_ON_MARKET
        ),
        ArchiveReasonData(
            ArchiveReasonName.ChangeMindSell,
            ArchiveReasonType.SIMPLE,
            resourceManager.getString(R.string.archive_reason_mind_change),
            reasonAlias = MIND_CHANGE
        ),
        getOtherReason(resourceManager.getString(R.string.archive_reason_other_reason))
    )

    /**
     * Builds an OtherReason entry with any title and alias; the alias defaults to null. It reads
     * no instance state, so reasons can call it while it is still being initialized.
     */
    fun getOtherReason(reasonTitle: String, reasonAlias: String? = null) = ArchiveReasonData(
        ArchiveReasonName.OtherReason,
        ArchiveReasonType.TEXT,
        reasonTitle,
        reasonAlias = reasonAlias
    )

}

/**
 * File-private aliases attached to the four simple reasons; an OtherReason has an alias only when
 * one is passed to getOtherReason.
 */
private const val SOLD_ON_AVTOELON_ALIAS = "sold_on_avtoelon"
private const val SOLD_ON_OTHER_PLATFORM = "sold_on_other_platform"
private const val SOLD_ON_MARKET = "sold_on_market"
private const val MIND_CHANGE = "mind_change"
