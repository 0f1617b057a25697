package app.location;

import android.location.Location;

import com.onesignal.common.events.IEventNotifier;

import de.e_2;

import zd.k_2;

/**
 * Location source with start, stop and last-location access, plus subscriber management inherited
 * from IEventNotifier.
 */
public interface LocationController extends IEventNotifier {

    public abstract Object start(e_2<? super Boolean> arg);

    public abstract Object stop(e_2<? super k_2> arg);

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
