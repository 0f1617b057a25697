package app.location;

import android.location.Location;

import com.onesignal.common.events.IEventNotifier;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

/**
 * Location source with start, stop and last-location access, plus subscriber management inherited
 * from IEventNotifier.
 */
public interface LocationController extends IEventNotifier {

    public abstract Object start(Continuation<? super Boolean> arg);

    public abstract Object stop(Continuation<? super Unit> arg);

    public abstract Location getLastLocation();

    /**
     * Adds a subscriber.
     *
     * @param handler The subscriber to add.
     */
    @Override
    void subscribe(Object handler);

    /**
     * Removes a subscriber.
     *
     * @param handler The subscriber to remove.
     */
    @Override
    void unsubscribe(Object handler);

    /**
     * Whether this subject has subscribers.
     */
    @Override
    boolean getHasSubscribers();
}
