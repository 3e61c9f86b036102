package kz.albevo.safetyservice.two_stage;

public final class R {
  private R() {}
}
