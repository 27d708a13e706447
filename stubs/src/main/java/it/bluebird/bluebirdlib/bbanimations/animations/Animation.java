// Stand-in for the bluebirdlib library's Animation: a named animation read from an .animation.json file.
package it.bluebird.bluebirdlib.bbanimations.animations;

public record Animation(String name, float length) {}
