/*
 * Static factory that hands callers a new platform AudioFocusRequest builder preset with the
 * requested focus gain.
 */
package audio;

import android.media.AudioFocusRequest;

/**
 * @see AudioFocusRequest
 */
public abstract class AudioFocusRequests {

    public static AudioFocusRequest.Builder newBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
