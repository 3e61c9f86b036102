package kz.albevo.kolesadesign.lists_items
