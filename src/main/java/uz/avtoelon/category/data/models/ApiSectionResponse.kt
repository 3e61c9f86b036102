/*
 * Sealed base for a call result, extended by SuccessResponse carrying a value and ErrorResponse
 * carrying an exception.
 */
package uz.avtoelon.category.data.models

sealed class ApiSectionResponse<T>
