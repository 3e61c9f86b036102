/*
 * Adapts NpsEventLocalDataSource to the NpsEventRepository contract by forwarding each call and
 * wrapping the result in a successful Response. The error type is Nothing, so callers never
 * receive a failure value; any exception thrown by the data source propagates out of the call
 * instead. No caching or logic is added here, so all stored state lives in the data source.
 */
package uz.avtoelon.nps.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName
import uz.avtoelon.nps.domain.repository.NpsEventRepository

class DefaultNpsEventRepository(
    private val localDataSource: NpsEventLocalDataSource
) : NpsEventRepository {

    override fun saveNpsEvent(npsEvent: NpsEvent): Response<Unit, Nothing> {
        localDataSource.saveNpsEvent(npsEvent)

        return Response.Success(Unit)
    }

    /**
     * True when the event's preference key exists at all, whatever value it holds.
     */
    override fun hasNpsEvent(npsEventName: NpsEventName): Response<Boolean, Nothing> {
        val hasEvent = localDataSource.hasNpsEvent(npsEventName)

        return Response.Success(hasEvent)
    }

    override fun clearNpsEvent(npsEventName: NpsEventName): Response<Unit, Nothing> {
        localDataSource.clearNpsEvent(npsEventName)

        return Response.successUnit
    }

    override fun isInteractedWithFilter(): Response<Boolean, Nothing> {
        val filterInteracted = localDataSource.getIsFilterInteracted()

        return Response.Success(filterInteracted)
    }

    /**
     * Empty for event names that have no stored id set.
     */
    override fun getAdvertDetailsUniqueAdvertIds(npsEventName: NpsEventName): Response<Set<String>, Nothing> {
        val advertIds = localDataSource.getAdvertDetailsUniqueAdvertIds(npsEventName)

        return Response.Success(advertIds)
    }

    override fun getAdvertDetailsUniqueAdvertIdsByAction(advertDetailsAction: AdvertDetailsAction): Response<Set<String>, Nothing> {
        val advertIds = localDataSource.getAdvertDetailsUniqueAdvertIdsByAction(advertDetailsAction)

        return Response.Success(advertIds)
    }

    /**
     * 0 when no count was ever saved.
     */
    override fun getCabinetUniqueShowsCount(): Response<Int, Nothing> {
        val cabinetUniqueShowsCount = localDataSource.cabinetUniqueShowsCount

        return Response.Success(cabinetUniqueShowsCount)
    }

    override fun getSavedSearchMessageNotificationShowsCount(): Response<Int, Nothing> {
        val savedSearchMessageNotificationShowsCount = localDataSource.savedSearchMessageNotificationShowsCount

        return Response.Success(savedSearchMessageNotificationShowsCount)
    }
}
