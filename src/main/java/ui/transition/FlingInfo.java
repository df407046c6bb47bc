/*
 * Immutable value holding a fling's initial velocity, distance and duration. equals compares both
 * floats with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, and compares duration
 * exactly. hashCode seeds l5.a_2.a with the velocity hash times 31, adds the distance with
 * multiplier 31, then adds the duration's Long hash.
 */
package ui.transition;

public final class FlingInfo {
    public final float initialVelocity;
    public final float distance;
    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlingInfo)) {
            return false;
        }
        FlingInfo flingInfo = (FlingInfo) other;
        return Float.compare(initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(distance, flingInfo.distance) == 0 && duration == flingInfo.duration;
    }


    @Override
    public final int hashCode() {
        return Long.hashCode(this.duration) + l5.a_2.a(this.distance, Float.hashCode(this.initialVelocity) * 31, 31);
    }


    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
    }


}
