package io.flutter.embedding.engine;

/**
 * Stand-in for the Flutter host's engine bridge, which only a Flutter app provides: just the two
 * members DelayedAction calls. A plain instance is not attached to any engine.
 */
public class FlutterJNI {
    public boolean isAttached() {
        return false;
    }

    public void unregisterTexture(long textureId) {
    }
}
