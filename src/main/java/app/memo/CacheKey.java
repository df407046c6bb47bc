/*
 * Identifies a value by an argument array, a generation number and an index. Arrays are compared
 * element by element, so two separately built arrays with equal contents give equal keys.
 */
package app.memo;

import java.util.Arrays;

public final class CacheKey {
    public final Object[] args;
    public final long generation;
    public final int index;

    public CacheKey(Object[] objArr, long j, int i) {
        this.args = objArr;
        this.generation = j;
        this.index = i;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof CacheKey) && ((CacheKey) other).generation == this.generation && ((CacheKey) other).index == this.index && Arrays.equals(((CacheKey) other).args, this.args);
    }

    @Override
    public final int hashCode() {
        Object[] objArr = this.args;
        // A null array hashes as 0, which matches equals, where two null arrays compare equal.
        return l5.a_2.d((objArr != null ? Arrays.hashCode(objArr) : 0) * 31, this.generation, 31) + Integer.hashCode(this.index);
    }
}
