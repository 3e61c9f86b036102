/*
 * Plain exception with a message, raised as an error value when no signed-in user can be resolved.
 */
package uz.avtoelon.comments.domain

class UserNotFoundException(message: String) : Exception(message)
