package kz.albevo.applinking.implementation;

public final class R {
    private R() { }
}
