package uz.avtoelon.onboarding.presentation

// Key to get user type data from content fragment bundles
const val ONBOARDING_USER_TYPE_CONTENT_DATA_KEY = "onboarding_user_type_content_data"
