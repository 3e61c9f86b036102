/*
 * Plain Exception subclass with no message or cause of its own.
 */
package uz.avtoelon.postv3.data.parameters.exception

class NoCategoryIdAssignedException : Exception()
