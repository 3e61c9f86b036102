package uz.torvilio.search.presentation
