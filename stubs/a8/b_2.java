// Stand-in for Retrofit's Utils.throwIfFatal (retrofit2.Utils, package-private there): rethrows the
// errors no callback should swallow.
package a8;

public final class b_2 {
    private b_2() {
    }

    public static void F(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
