/*
 * The contract that DefaultKaspiPaymentRepository implements; it declares no members.
 */
package kz.albevo.payments.domain.repositories

interface KaspiPaymentRepository
