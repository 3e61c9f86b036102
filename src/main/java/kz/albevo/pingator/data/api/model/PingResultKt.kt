package kz.albevo.pingator.data.api.model
