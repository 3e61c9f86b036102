package uz.torvilio.analytics.domain.post
