/*
 * A closed set of navigation and dialog requests for the motivation screen, so a when over it can
 * cover every case without an else branch.
 */
package uz.torvilio.motivation.presentation.model

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Counter
import uz.torvilio.aps.apsservicepack.ApsPackService
import uz.torvilio.aps.apsservicepack.ApsPackage

internal sealed class MotivationScreenNavigationEvent {

  /**
   * Carries the package to pay for, any chosen services (nullable), the advert and its post type.
   */
  data class OpenPaymentScreen(
    val paidPackage: ApsPackage,
    val chosenServices: List<ApsPackService>?,
    val advert: Advertisement,
    val advertPostType: String,
  ) : MotivationScreenNavigationEvent()

  /**
   * Both the applied package and the advert status may be null.
   */
  data class OpenPostSuccessScreen(
    val appliedPaidPackage: ApsPackage?,
    val advertStatus: Counter.Status?,
  ) : MotivationScreenNavigationEvent()

  /**
   * Identifies the advert by id instead of by status.
   */
  data class OpenCommentPostSuccessScreen(
    val appliedPaidPackage: ApsPackage?,
    val advertId: Long,
  ) : MotivationScreenNavigationEvent()

  /**
   * A singleton, since closing needs no data.
   */
  object CloseScreen : MotivationScreenNavigationEvent()

  data class ShowErrorDialog(val errorText: String) : MotivationScreenNavigationEvent()
}
