package kz.albevo.applinking;

public final class R {
    private R() { }
}
