package uz.avtoelon.settings.logout
