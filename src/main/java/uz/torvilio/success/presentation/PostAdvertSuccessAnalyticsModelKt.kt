package uz.torvilio.success.presentation
