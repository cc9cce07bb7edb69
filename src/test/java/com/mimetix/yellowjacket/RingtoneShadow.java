package com.mimetix.yellowjacket;

import android.media.Ringtone;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the system's ringtone player, which Robolectric lacks: there a ringtone sounds
 * only through a local player that its first stop() releases for good (a phone then plays it
 * remotely), and not at all at the volume of 0 that every stream starts with. Here a ringtone
 * sounds from play() until stop(). Use with {@code @Config(shadows = RingtoneShadow.class)} and
 * {@link SessionSteps#alarmTone}.
 */
@Implements(Ringtone.class)
public class RingtoneShadow {

    private static final Set<RingtoneShadow> sSounding = new HashSet<>();

    /** Whether any ringtone is sounding. */
    public static boolean sounding() {
        return !sSounding.isEmpty();
    }

    /** Forgets every ringtone. */
    public static void reset() {
        sSounding.clear();
    }

    @Implementation
    protected void play() {
        sSounding.add(this);
    }

    @Implementation
    protected void stop() {
        sSounding.remove(this);
    }

    @Implementation
    protected boolean isPlaying() {
        return sSounding.contains(this);
    }
}
