package kz.albevo.push

/**
 * A push whose [field] is missing or malformed.
 */
class IllegalDataException(field: String) : IllegalArgumentException("Push has illegal data in \"$field\"")
