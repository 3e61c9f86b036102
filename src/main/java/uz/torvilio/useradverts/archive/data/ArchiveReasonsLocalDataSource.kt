/*
 * Builds the fixed list of archive reasons offered to the user, with each title read through the
 * resource manager when the object is constructed. The first four entries are SIMPLE reasons with
 * a fixed alias. The last entry comes from getOtherReason and is a TEXT reason whose alias is
 * null. getOtherReason is public, so callers can also build an OtherReason entry with their own
 * title and alias.
 */
package uz.torvilio.useradverts.archive.data

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonName
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonType

class ArchiveReasonsLocalDataSource(
    private val resourceManager: ResourceManager,
) {

    /**
     * Titles are resolved once, at construction, so they keep the language that was active at that
     * moment. The property exposes this same mutable instance to every reader. getOtherReason can
     * be called from this initializer because it reads no other property.
     */
    val reasons: MutableList<ArchiveReasonData> = mutableListOf(
        ArchiveReasonData(
            reasonName = ArchiveReasonName.SelledOnAvtoelon,
            archiveReasonType = ArchiveReasonType.SIMPLE,
            reasonTitle = resourceManager.getString(R.string.archive_reason_sold_on_avtoelon),
            reasonAlias = SOLD_ON_AVTOELON_ALIAS
        ),
        ArchiveReasonData(
            reasonName = ArchiveReasonName.SelledOnAnotherSite,
            archiveReasonType = ArchiveReasonType.SIMPLE,
            reasonTitle = resourceManager.getString(R.string.archive_reason_sold_on_other_platform),
            reasonAlias = SOLD_ON_OTHER_PLATFORM
        ),
        ArchiveReasonData(
            reasonName = ArchiveReasonName.SelledOnMarket,
            archiveReasonType = ArchiveReasonType.SIMPLE,
            reasonTitle = resourceManager.getString(R.string.archive_reason_sold_on_market),
            reasonAlias = SOLD_ON_MARKET
        ),
        ArchiveReasonData(
            reasonName = ArchiveReasonName.ChangeMindSell,
            archiveReasonType = ArchiveReasonType.SIMPLE,
            reasonTitle = resourceManager.getString(R.string.archive_reason_mind_change),
            reasonAlias = MIND_CHANGE
        ),
        getOtherReason(resourceManager.getString(R.string.archive_reason_other_reason))
    )

    /**
     * Always yields an OtherReason entry of type TEXT. With the default alias it carries only a
     * title, as the list's last entry does.
     */
    fun getOtherReason(reasonTitle: String, reasonAlias: String? = null): ArchiveReasonData =
        ArchiveReasonData(
            reasonName = ArchiveReasonName.OtherReason,
            archiveReasonType = ArchiveReasonType.TEXT,
            reasonTitle = reasonTitle,
            reasonAlias = reasonAlias
        )
}

/**
 * Aliases for the four SIMPLE reasons. OtherReason gets no alias unless getOtherReason is given
 * one.
 */
private const val SOLD_ON_AVTOELON_ALIAS = "sold_on_avtoelon"
private const val SOLD_ON_OTHER_PLATFORM = "sold_on_other_platform"
private const val SOLD_ON_MARKET = "sold_on_market"
private const val MIND_CHANGE = "mind_change"
