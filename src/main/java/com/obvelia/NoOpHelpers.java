/*
 * Static methods with empty bodies, so calling them has no effect whatever is passed.
 */
package com.obvelia;

/**
 * Helper methods with empty bodies.
 */
public class NoOpHelpers {

    public static void noOpIntPair(int a, int b) {
    }

    public static void noOpLong(long value) {
    }

    public static void noOpIntLong(int a, long b) {
    }

    public static void noOp() {
    }

}
