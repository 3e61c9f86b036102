package uz.torvilio.success.domain
