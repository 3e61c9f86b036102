package uz.torvilio.motivation.presentation
