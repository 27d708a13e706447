// Stand-in for the bluebirdlib library's AnimationSequence: frames played one after another, repeating.
package it.bluebird.bluebirdlib.data;

import java.util.ArrayList;
import java.util.List;

public class AnimationSequence {
    private final List<AnimationFrame> frames;
    private final int totalLength;

    private AnimationSequence(List<AnimationFrame> frames) {
        if (frames.isEmpty()) throw new IllegalArgumentException("An animation sequence needs a frame");
        this.frames = List.copyOf(frames);
        this.totalLength = frames.stream().mapToInt(AnimationFrame::duration).sum();
    }

    public static Builder builder() { return new Builder(); }


    /** The frame showing at the given time, counted from the start of a repeat. */
    public AnimationFrame getFrameForTime(int time) {
        int t = Math.floorMod(time, totalLength);
        for (AnimationFrame frame : frames) {
            if (t < frame.duration()) return frame;
            t -= frame.duration();
        }
        return frames.getLast();
    }

    public static class Builder {
        private final List<AnimationFrame> frames = new ArrayList<>();

        public Builder addFrame(int frameIndex, int duration) {
            frames.add(new AnimationFrame(frameIndex, duration));
            return this;
        }

        public AnimationSequence build() { return new AnimationSequence(frames); }
    }
}
