/*
 * Exception subclass constructed from an Int id and created without any message.
 */
package uz.avtoelon.postv3.domain.usecase.parameters.exceptions

class NoModelWithIdException(id: Int) : Exception()
