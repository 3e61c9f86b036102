/*
 * Sealed result base; the subclasses here carry either a value or an exception.
 */
package uz.torvilio.category.data.models

sealed class ApiSectionResponse<T>
