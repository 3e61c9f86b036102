/*
 * Exception subclass with no message or cause; only its type carries meaning.
 */
package uz.avtoelon.postv3.domain.usecase.parameters.exceptions

class EmptyModelsException : Exception()
