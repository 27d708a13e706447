// Stand-in for the bluebirdlib library's AnimationFrame: one frame index held for a number of ticks.
package it.bluebird.bluebirdlib.data;

public record AnimationFrame(int frameIndex, int duration) {
    public int getFrameIndex() { return frameIndex; }
    public int getDuration() { return duration; }
}
