/*
 * Holds a package-private enum naming four playback stages, from Stopped to Paused.
 */
package com.mivorio.dev706197.app746737;

public final class PlaybackStates {
    enum State {
        Stopped,
        Preparing,
        Playing,
        Paused,
    }
}
