package kz.albevo.requestloadlogger;

public final class R {
  private R() {}
}
