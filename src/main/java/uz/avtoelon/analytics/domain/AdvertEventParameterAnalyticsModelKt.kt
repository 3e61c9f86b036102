package uz.avtoelon.analytics.domain
