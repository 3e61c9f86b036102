/*
 * Carries the prefilled email plus flags for showing and editing the field.
 */
package kz.albevo.postadvert.domain.model

data class EmailFieldData(
  val email: String?,
  val canShow: Boolean,
  val canEdit: Boolean
)
