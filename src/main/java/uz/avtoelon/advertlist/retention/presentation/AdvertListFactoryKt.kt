package uz.avtoelon.advertlist.retention.presentation
