// Stand-in for the bluebirdlib library's IAnimatable: something with an animation controller and a stage.
package it.bluebird.bluebirdlib.bbanimations;

import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;

public interface IAnimatable {
    AnimationController getAnimationController();

    default int getStage() { return 0; }
}
