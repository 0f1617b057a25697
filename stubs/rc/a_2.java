// Stand-in for a task of the sqflite plugin (which runs in a Flutter app's host and is not served),
// under the short name the code gives it: a runnable.
package rc;

public interface a_2 extends Runnable {
}
