/*
 * Immutable record of which player actions are offered. studioProfile, quality, favorite and
 * replay are always true, and the other three come from a bit mask or the matching boolean. equals
 * and hashCode use all seven fields, so instances built from different masks are equal whenever
 * the resulting flags match.
 */
package ads;

import hash.HashUtils;

public final class PlayerActionFlags {
    public final boolean favorite;
    public final boolean goToLive;
    public final boolean quality;
    public final boolean replay;
    public final boolean sound;
    public final boolean studioProfile;
    public final boolean watchLater;

    // Bits 8, 32 and 64 of the mask turn watchLater, sound and goToLive on regardless of the given values.
    public PlayerActionFlags(int i, boolean z, boolean z2, boolean z3) {
        // Example: mask 40 (8 + 32) with all three booleans false gives watchLater true, sound
        // true and goToLive false. Mask 0 just copies z, z2 and z3.
        boolean watchLater = (i & 8) != 0 ? true : z;
        boolean sound = (i & 32) != 0 ? true : z2;
        boolean goToLive = (i & 64) != 0 ? true : z3;
        this.studioProfile = true;
        this.quality = true;
        this.favorite = true;
        this.watchLater = watchLater;
        this.replay = true;
        this.sound = sound;
        this.goToLive = goToLive;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof PlayerActionFlags)) {
            return false;
        }
        PlayerActionFlags playerActionFlags = (PlayerActionFlags) any;
        return this.studioProfile == playerActionFlags.studioProfile && this.quality == playerActionFlags.quality && this.favorite == playerActionFlags.favorite && this.watchLater == playerActionFlags.watchLater && this.replay == playerActionFlags.replay && this.sound == playerActionFlags.sound && this.goToLive == playerActionFlags.goToLive;
    }

    @Override
    public final int hashCode() {
        // Folds studioProfile, quality, favorite, watchLater, replay and sound in that order
        // through HashUtils.combine with factor 31, then adds the hash of goToLive. This covers
        // the same seven fields as equals, so equal objects hash alike.
        return Boolean.hashCode(this.goToLive) + HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(Boolean.hashCode(this.studioProfile) * 31, this.quality, 31), this.favorite, 31), this.watchLater, 31), this.replay, 31), this.sound, 31);
    }

    @Override
    public final String toString() {
        // The text names the type VideoPlayerActions rather than the class name, so log output
        // shows that label.
        return "VideoPlayerActions(studioProfile=" + this.studioProfile + ", quality=" + this.quality + ", favorite=" + this.favorite + ", watchLater=" + this.watchLater + ", replay=" + this.replay + ", sound=" + this.sound + ", goToLive=" + this.goToLive + ")";
    }
}
