/*
 * Turns a buy-button click into a presenter action. execute fetches paid packages for the storage
 * id and advert. On success, it attaches descriptions by package name, picks the package named in
 * the event and opens payment, narrowing constructor packages to the services the event lists.
 * Every failure, whether from the repository or from a missing package, description or service,
 * goes through handlePaidPackagesError, which maps the exception type to a screen or message.
 */
package uz.torvilio.motivation.domai.usecase

import java.net.UnknownHostException

import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response

import uz.torvilio.R
import uz.torvilio.aps.apsservicepack.ApsPackDescription
import uz.torvilio.aps.apsservicepack.ApsPackService
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.aps.apsservicepack.PaidPackageDescriptionsRepository
import uz.torvilio.aps.apsservicepack.exceptions.ApsPackException
import uz.torvilio.aps.data.PaidPackageRepository
import uz.torvilio.motivation.domai.MotivationPackageLoadPresenter
import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent

internal class DefaultMotivationPackageLoadUseCase constructor(
    private val resourceManager: ResourceManager,
    private val paidPackageRepository: PaidPackageRepository,
    private val paidPackageDescriptionsRepository: PaidPackageDescriptionsRepository
) : MotivationPackageLoadUseCase {

    private fun handlePaidPackagesSuccessResponse(
        paidPackages: List<ApsPackage>,
        event: MotivationJavaScriptEvent.BuyButtonClickEvent,
        presenter: MotivationPackageLoadPresenter
    ) {
        // Descriptions are set on the package objects themselves, so the returned list holds the
        // same instances that came in the response.
        addPaidPackagesDescriptions(
            paidPackages,
            paidPackageDescriptionsRepository.getPaidPackageDescriptionMap()
        ).firstOrNull {
            // If several packages share the event's name, the first one wins; no match ends in the
            // missing-package error.
            it.name == event.packageName
        }?.run {
            if (isInvalidPaidPackageDescription(apsPackDescription)) {
                handlePaidPackagesError(
                    ApsPackException("Description is missing"),
                    presenter
                )
            } else if (type == PAID_PACKAGE_CONSTRUCTOR_TYPE) {
                handlePaidPackageConstructor(this, event.serviceList, presenter)
            } else {
                // Non-constructor packages go to payment without a service list, so chosenServices
                // stays at its default.
                presenter.openPaymentScreen(this)
            }
        } ?: run {
            handlePaidPackagesError(ApsPackException("Applied Paid Package is missing"), presenter)
        }
    }

    private fun handlePaidPackagesError(
        exception: Exception,
        presenter: MotivationPackageLoadPresenter
    ) {
        // NotFoundException is not shown as an error; it leads to the advert-posted screen
        // instead.
        when (exception) {
            is NotFoundException -> presenter.showAdvertPostedScreen()

            is UnknownHostException, is NoConnectionException -> presenter.showErrorDialog(
                resourceManager.getString(R.string.fragment_payment_list_connection_error)
            )

            is ApsPackException -> presenter.showErrorDialog(
                resourceManager.getString(R.string.activity_scheduler_suspended_reason_unknown)
            )

            else -> presenter.showErrorDialog(exception.message ?: exception.toString())
        }
    }

    private fun handlePaidPackageConstructor(
        appliedPaidPackage: ApsPackage,
        servicesName: List<String>,
        presenter: MotivationPackageLoadPresenter
    ) {
        // Keeps the package's order, not the event's: services a,b,c with event names [c,a,x] give
        // [a,c]. Unknown names are ignored, and duplicate names don't repeat a service.
        val chosenServiceList = appliedPaidPackage.services.filter { service ->
            servicesName.any { serviceName -> serviceName == service.name }
        }
        // If none of the event's names match, the payment screen is not opened.
        if (chosenServiceList.isEmpty()) {
            handlePaidPackagesError(
                ApsPackException("Applied Paid Package Services is missing"),
                presenter
            )
        } else {
            presenter.openPaymentScreen(appliedPaidPackage, chosenServiceList)
        }
    }

    private fun addPaidPackagesDescriptions(
        packages: List<ApsPackage>,
        descriptionMap: Map<String, ApsPackDescription>
    ): List<ApsPackage> {
        return packages.map { servicePack ->
            descriptionMap[servicePack.name]?.let { servicePack.apply {
                apsPackDescription = it
            } } ?: servicePack
        }
    }

    /**
     * Only the exact type "unknown" marks a description invalid; every other value passes.
     */
    private fun isInvalidPaidPackageDescription(paidPackageDescription: ApsPackDescription): Boolean {
        return paidPackageDescription.type == "unknown"
    }

    override fun execute(
        advertId: Long,
        storageId: String,
        event: MotivationJavaScriptEvent.BuyButtonClickEvent,
        motivationPackageLoadPresenter: MotivationPackageLoadPresenter
    ) {
        when (val response = paidPackageRepository.getPaidPackages(storageId, advertId)) {
            is Response.Success -> handlePaidPackagesSuccessResponse(response.result, event, motivationPackageLoadPresenter)
            is Response.Error -> handlePaidPackagesError(response.error, motivationPackageLoadPresenter)
        }
    }

    companion object {
        /**
         * Compared with the package's type to choose the service-filtering path.
         */
        const val PAID_PACKAGE_CONSTRUCTOR_TYPE = "constructor"
    }
}
