package kz.albevo.sharedlibs.network;

public final class R {

    private R() {
    }
}
