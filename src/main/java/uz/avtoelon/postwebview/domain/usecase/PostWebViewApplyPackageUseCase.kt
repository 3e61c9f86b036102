/*
 * Handles a package-apply request from the web view. It parses the JSON parameters, checks the
 * user's account against the package price, and hands the presenter one of two navigations. If
 * there is enough money, a confirmation screen opens with account payment. Otherwise a payment
 * screen opens with instant payment and the advert's source from the repository. execute is
 * suspend, so it must run inside a coroutine.
 */
package uz.avtoelon.postwebview.domain.usecase

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.objectmapper.readValueSafely
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postwebview.domain.model.ApplyPackageScriptParamsData
import uz.avtoelon.postwebview.domain.presenter.PostWebViewApplyPackagePresenter
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewNavigation

class PostWebViewApplyPackageUseCase(
    private val enoughMoneyOnAccountUseCase: CheckEnoughMoneyOnAccountUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val objectMapper: ObjectMapper
) {

    suspend fun execute(jsonParams: String, presenter: PostWebViewApplyPackagePresenter) {
        // A null parse result ends the call silently, and the presenter is never called, so
        // callers must not wait for a response.
        val scriptData = getApplyPackageScriptData(jsonParams) ?: return

        // All six fields are required; if any one is missing, the call stops in the same silent
        // way.
        val packageName = scriptData.packageName ?: return
        val packagePrice = scriptData.packagePrice ?: return
        val packageTitle = scriptData.packageTitle ?: return
        val advertId = scriptData.advertId ?: return
        val storageId = scriptData.storageId ?: return
        val categoryId = scriptData.categoryId ?: return

        handleNavigation(
            packageName,
            packagePrice,
            packageTitle,
            advertId,
            storageId,
            categoryId,
            presenter
        )
    }

    private suspend fun handleNavigation(
        packageName: String,
        packagePrice: Int,
        packageTitle: String,
        advertId: Long,
        storageId: String,
        categoryId: Long,
        presenter: PostWebViewApplyPackagePresenter
    ) {
        val packageApplySource = MotivationSource.NewAdvert.value
        // This is the shared base for both branches. paymentType stays empty here, and each branch
        // fills it in through copy. storageId is lowercased, so "AB12" is sent as "ab12".
        val defaultPaymentDetailsViewData = PaymentDetailsViewData(
            amountToPay = packagePrice,
            advertId = advertId,
            storageId = storageId.lowercase(),
            paidPackageName = packageName,
            paymentType = "",
            paymentSource = "instant_pay",
            screen = packageApplySource,
            categoryId = categoryId
        )
        // The package price itself is the amount passed to the balance check, so a price of 50000
        // is checked as 50000.
        val isEnoughMoney = enoughMoneyOnAccountUseCase.hasUserEnoughMoneyOnAccount(packagePrice)
        val navigation = if (isEnoughMoney) {
            val viewData = defaultPaymentDetailsViewData.copy(
                paymentType = "account"
            )
            PostAdvertWebViewNavigation.OpenPackageApplyConfirmationScreenOnEnoughMoney(
                viewData, packageTitle
            )
        } else {
            val viewData = defaultPaymentDetailsViewData.copy(
                paymentType = "instant_pay_method"
            )
            // A null source becomes an empty string, so the payment screen always gets a value.
            val source = postCurrentAdvertRepository.getSource().get().orEmpty()
            PostAdvertWebViewNavigation.OpenPackageApplyPaymentScreenOnNotEnoughMoney(
                viewData, source
            )
        }
        // Each fully parsed request leads to exactly one callback.
        presenter.onOpenPackageApplyNavigation(navigation)
    }

    private fun getApplyPackageScriptData(jsonParams: String): ApplyPackageScriptParamsData? {
        return objectMapper.readValueSafely(jsonParams, ApplyPackageScriptParamsData::class.java)
    }
}
