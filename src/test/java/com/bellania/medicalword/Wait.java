package com.bellania.medicalword;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper until a condition holds, for answers that arrive from other threads. */
public final class Wait {
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, about 6 s of real sleep and 15 s of looper clock; the last check is
        // returned.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            // Picasso holds a finished load 200 ms on Robolectric's clock, so the clock moves too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
