/*
 * Names the states of audio playback; the holder class cannot be instantiated.
 */
package unnamed;

public final class AudioPlayer {
    private AudioPlayer() {
    }

    public enum PlayerState {
        Preparing,
        Stopped,
        Playing,
        Paused
    }
}
