package uz.torvilio.useradverts.presentation
