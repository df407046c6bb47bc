/*
 * Holds the parameters of a color appearance viewing environment and builds a single DEFAULT
 * instance in a static initializer from CamUtils' white point, cone matrix and adapting luminance.
 * The initializer maps the white into cone space and derives the adaptation degree, the
 * per-channel discounts, a luminance adaptation factor and the background induction terms. It then
 * passes them all to a constructor that only stores them.
 */
package app.task;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float achromaticResponse;
    public final float adaptingLuminance;
    public final float adaptingLuminanceRoot;
    public final float backgroundRatio;
    public final float brightnessInducer;
    public final float chromaticInducer;
    public final float chromaticity;
    public final float colorfulnessNc;
    public final float hueNonlinearity;
    public final float[] rgbDiscount;

    // Default conditions from the CamUtils white point and luminance, with an average surround.
    static {
        float[] whitePoint = CamUtils.WHITE_POINT;
        float adaptingLuminanceValue = (float) (CamUtils.adaptingLuminanceValue() * 63.66197723675813 / 100.0);
        float[][] matrix = CamUtils.SRGB_TO_CONE;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        // rW, gW and bW are the white point multiplied by each row of SRGB_TO_CONE.
        float rW = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float gW = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float bW = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];
        // The condition compares two constants and is always true, so surround is 0.69f.
        float surround = 1.0f >= 0.9 ? 0.69f : 0.655f;
        float degree = (1.0f - (float) Math.exp((-adaptingLuminanceValue - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        // The adaptation degree is clamped to the range 0 to 1.
        if (degree > 1.0) {
            degree = 1.0f;
        } else if (degree < 0.0) {
            degree = 0.0f;
        }
        // Each discount blends full adaptation, 100 over the channel's white response, with none,
        // which is 1, by degree. At degree 1 red gets 100/rW; at degree 0 every channel gets 1.
        float[] rgbD = {
                100.0f / rW * degree + 1.0f - degree,
                100.0f / gW * degree + 1.0f - degree,
                100.0f / bW * degree + 1.0f - degree};
        float k = 1.0f / (5.0f * adaptingLuminanceValue + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // k4 weights the linear luminance term against the cube-root term. As luminance grows, k
        // shrinks toward 0 and the cube-root term dominates.
        float fl = 0.1f * k4F * k4F * (float) Math.cbrt(adaptingLuminanceValue * 5.0) + k4 * adaptingLuminanceValue;
        float n = CamUtils.adaptingLuminanceValue() / whitePoint[1];
        double nValue = n;
        float z = (float) Math.sqrt(nValue) + 1.48f;
        float nbb = 0.725f / (float) Math.pow(nValue, 0.2);
        float[] rgbAFactors = {
                (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42),
                (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)};
        float rFactor = rgbAFactors[0];
        float gFactor = rgbAFactors[1];
        float bFactor = rgbAFactors[2];
        // Each response is f·400/(f+27.13), which stays below 400 for any non-negative f.
        float[] rgbA = {
                rFactor * 400.0f / (rFactor + 27.13f),
                gFactor * 400.0f / (gFactor + 27.13f),
                400.0f * bFactor / (bFactor + 27.13f)};
        float aw = (rgbA[0] * 2.0f + rgbA[1] + rgbA[2] * 0.05f) * nbb;
        // Argument order matters here. nbb fills both inducer fields, and the field named
        // chromaticity receives surround. colorfulnessNc gets 1, adaptingLuminance gets fl,
        // adaptingLuminanceRoot gets fl to the 0.25, and hueNonlinearity gets z.
        DEFAULT = new ViewingConditions(n, aw, nbb, nbb, surround, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float backgroundRatio, float achromaticResponse, float brightnessInducer, float chromaticInducer, float chromaticity, float colorfulnessNc, float[] rgbDiscount, float adaptingLuminance, float adaptingLuminanceRoot, float hueNonlinearity) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInducer = brightnessInducer;
        this.chromaticInducer = chromaticInducer;
        this.chromaticity = chromaticity;
        this.colorfulnessNc = colorfulnessNc;
        this.rgbDiscount = rgbDiscount;
        this.adaptingLuminance = adaptingLuminance;
        this.adaptingLuminanceRoot = adaptingLuminanceRoot;
        this.hueNonlinearity = hueNonlinearity;
    }
}
