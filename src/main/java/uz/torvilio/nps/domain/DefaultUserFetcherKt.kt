package uz.torvilio.nps.domain
