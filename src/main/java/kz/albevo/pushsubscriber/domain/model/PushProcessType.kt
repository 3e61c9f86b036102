/*
 * The stages a push report can name: received, read, or dismissed.
 */
package kz.albevo.pushsubscriber.domain.model

enum class PushProcessType { Received, Read, Dismissed }
