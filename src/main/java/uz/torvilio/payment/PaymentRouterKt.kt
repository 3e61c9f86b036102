package uz.torvilio.payment
