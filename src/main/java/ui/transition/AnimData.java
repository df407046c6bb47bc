/*
 * Pairs a size animation state with the packed size it began from; equality checks the animation
 * with equals and the size through m1.l_2.a, and the hash is anim hash times 31 plus the size's
 * Long hash.
 */
package ui.transition;

public final class AnimData {
    public final w.c_2 anim;
    /**
     * Mutable: SizeAnimModifier overwrites it with the current animated value before restarting
     * the animation.
     */
    public long startSize;

    public AnimData(w.c_2 animationState, long startSize) {
        this.anim = animationState;
        this.startSize = startSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnimData)) {
            return false;
        }
        AnimData animData = (AnimData) other;
        return this.anim.equals(animData.anim) && m1.l_2.a(this.startSize, animData.startSize);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.startSize) + (this.anim.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AnimData(anim=" + this.anim + ", startSize=" + m1.l_2.b(this.startSize) + ")";
    }


}
