package uz.torvilio.nps.domain.model
