/*
 * Pairs a permission name with its raw result code.
 */
package kz.albevo.permissions.controller

data class PermissionStatus(val permission: String, val code: Int)
