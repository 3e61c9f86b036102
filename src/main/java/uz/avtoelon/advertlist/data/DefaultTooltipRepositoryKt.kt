package uz.avtoelon.advertlist.data
