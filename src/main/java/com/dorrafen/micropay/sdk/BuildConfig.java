package com.dorrafen.micropay.sdk;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
