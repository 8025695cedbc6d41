/*
 * Checked exception that carries only its message. The Crashlytics test expects logCrashlytics to
 * report it.
 */
package com.game.helper;

/**
 * A network failure that Lua reports, sent to Crashlytics as a non-fatal exception.
 */
public class CustomNetworkException extends Exception {
    public CustomNetworkException(String message) {
        super(message);
    }
}
