package com.ralnonia.mcms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnonia.mcms.backend.Backend;

import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in on a fresh copy of its data, and a bounded wait for results
 * that come back through the main looper.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static Backend backend() {
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
