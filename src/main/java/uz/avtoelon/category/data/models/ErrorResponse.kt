/*
 * Failure branch of ApiSectionResponse, carrying the exception instead of a result; T only keeps
 * it assignable to ApiSectionResponse<T>.
 */
package uz.avtoelon.category.data.models

data class ErrorResponse<T>(val exception: java.lang.Exception) : ApiSectionResponse<T>()
