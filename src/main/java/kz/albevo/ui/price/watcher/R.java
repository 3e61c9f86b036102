package kz.albevo.ui.price.watcher;

public final class R {

    private R() {
    }
}
