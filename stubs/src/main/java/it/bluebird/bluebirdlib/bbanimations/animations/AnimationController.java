// Stand-in for the bluebirdlib library's AnimationController: the animations an object plays on its model.
package it.bluebird.bluebirdlib.bbanimations.animations;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.components.LoopMode;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import java.util.LinkedHashMap;
import java.util.Map;

public class AnimationController {
    private final IAnimatable owner;
    private GeometryData model;
    private final Map<String, Animation> playing = new LinkedHashMap<>();

    public AnimationController(IAnimatable owner) { this.owner = owner; }

    public IAnimatable getOwner() { return owner; }
    public GeometryData getModel() { return model; }
    public void setModel(GeometryData model) { this.model = model; }
    public Map<String, Animation> getPlayingAnimations() { return Map.copyOf(playing); }

    public void tickController(float partialTicks) {}

    /** Plays the animation in the given slot; one already playing there goes on when asked to continue. */
    public void startAnimation(String slot, Animation animation, LoopMode loopMode, boolean continueIfPlaying) {
        if (animation == null) throw new IllegalArgumentException("No animation for " + slot);
        if (continueIfPlaying && animation.equals(playing.get(slot))) return;
        playing.put(slot, animation);
    }

    public void stopAnimation(String slot, float blendTime, boolean blend) { playing.remove(slot); }
}
