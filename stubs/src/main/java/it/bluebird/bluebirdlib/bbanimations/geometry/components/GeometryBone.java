// Stand-in for the bluebirdlib library's GeometryBone: a named bone of a model with its pivot, rotation, offset and scale.
package it.bluebird.bluebirdlib.bbanimations.geometry.components;

import org.joml.Vector3f;

public class GeometryBone {
    private final String name;
    private final Vector3f pivot, rotation;
    private final Vector3f pos = new Vector3f();
    public final Vector3f scale = new Vector3f(1, 1, 1);

    public GeometryBone(String name, Vector3f pivot, Vector3f rotation) {
        this.name = name;
        this.pivot = pivot;
        this.rotation = rotation;
    }

    public String getName() { return name; }
    public Vector3f getPivot() { return pivot; }
    public Vector3f getRotation() { return rotation; }
    public Vector3f getPos() { return pos; }
    public void setPosY(float y) { pos.y = y; }
    public void setScaleY(float y) { scale.y = y; }
}
