package kz.albevo.webviewloadhealthlogger;

public final class R {

    private R() {
    }
}
