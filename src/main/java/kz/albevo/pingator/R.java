package kz.albevo.pingator;

public final class R {
    private R() {
    }
}
