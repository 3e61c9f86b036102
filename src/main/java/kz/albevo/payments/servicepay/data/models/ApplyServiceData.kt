/*
 * Holds the service and advert identifiers needed to apply a paid service.
 */
package kz.albevo.payments.servicepay.data.models

import kz.albevo.payments.servicepay.domain.models.PaymentService

data class ApplyServiceData(
  val service: PaymentService,
  val advertStorageId: String,
  val advertId: Long,
  val shouldIgnoreStorage: Boolean = false,
  val messageId: Long? = null
)
