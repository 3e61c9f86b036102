/*
 * Success branch of ApiSectionResponse, carrying the typed result value.
 */
package uz.avtoelon.category.data.models

data class SuccessResponse<T>(val result: T) : ApiSectionResponse<T>()
