// Stand-in for the bluebirdlib library's LoopMode.
package it.bluebird.bluebirdlib.bbanimations.animations.components;

public enum LoopMode { PLAY_ONCE, LOOP, HOLD_ON_LAST_FRAME }
