/*
 * Generates pseudo-random ints xorwow-style: five state words shift along each call, and a Weyl
 * counter stepped by 362437 is added.
 */
package app.random;

import java.io.Serializable;

public final class XorShiftRandom
    extends ConfigRepository
    implements Serializable
{

    public int seedA;

    public int seedB;

    public int seedC;

    public int seedD;

    public int seedE;

    public int weylCounter;

    @Override
    public final int nextBits(int bitCount) {
        int i = -bitCount;
        // Keeps the top bitCount bits; for bitCount 0 the 32-bit shift acts as 0, but the mask
        // from -bitCount is 0, giving 0.
        int bits = nextInt32() >>> (32 - bitCount);
        return (i >> 31) & bits;
    }

    @Override
    public final int nextInt32() {
        int a = this.seedA;
        int t = a ^ (a >>> 2);
        this.seedA = this.seedB;
        this.seedB = this.seedC;
        this.seedC = this.seedD;

        int e = this.seedE;
        this.seedD = e;
        e = t ^ (t << 1) ^ e ^ (e << 4);
        this.seedE = e;
        int i = this.weylCounter + 362437;
        this.weylCounter = i;
        return e + i;
    }
}
