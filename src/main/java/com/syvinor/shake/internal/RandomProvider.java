/*
 * Holds one process-wide XorWow generator seeded from the clock at class load, reachable
 * statically and through the companion's nextInt.
 */
package com.syvinor.shake.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.Random;
import kotlin.random.XorWowRandom;

public abstract class RandomProvider {
    public static final Companion Companion = new Companion(null);
    private static final Random random;

    static {
        long currentTimeMillis = System.currentTimeMillis();
        // The 64-bit millisecond time is split into its low and high 32 bits as the two seeds; for
        // example, time 0x1_0000_0005 gives seeds 5 and 1.
        random = new XorWowRandom((int) currentTimeMillis, (int) (currentTimeMillis >> 32));
    }

    public static final Random getRandom() {
        return RandomProvider.random;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int nextInt() {
            return RandomProvider.getRandom().nextInt();
        }
    }
}
