package kz.albevo.kolesadesign.buttons
