package com.syvinor.shake.internal;

public abstract class RandomProvider {
    public static final Companion Companion = new Companion(null);
    /**
     * Fixed once at class load; every caller of getRandom and nextInt shares this one instance.
     */
    private static final oe.e_2 random;

    static {
        long currentTimeMillis = System.currentTimeMillis();
        // The clock value is split into its low and high 32 bits, which become the two constructor
        // arguments.
        random = new oe.f_2((int) currentTimeMillis, (int) (currentTimeMillis >> 32));
    }

    public static final oe.e_2 getRandom() {
        return RandomProvider.random;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(me.e_2 marker) {
            this();
        }

        public final int nextInt() {
            return RandomProvider.getRandom().a();
        }
    }
}
