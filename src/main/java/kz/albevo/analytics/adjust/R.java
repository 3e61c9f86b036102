package kz.albevo.analytics.adjust;

public final class R {
    private R() { }
}
