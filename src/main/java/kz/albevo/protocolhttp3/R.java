package kz.albevo.protocolhttp3;

public final class R {
    private R() {
    }
}
