package uz.torvilio.postv3.domain.validation
