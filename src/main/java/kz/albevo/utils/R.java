package kz.albevo.utils;

public final class R {

    private R() {
    }
}
