package uz.torvilio.payment

internal sealed class PaymentAppliedEvents
