/*
 * An immutable style value for a video time bar. It holds colors for duration, progress, buffered
 * content, the scrubber and the scrubber border, plus a thumbnail width and a flag for placing the
 * duration text. The constructor fixes every field except the flag, so DARK and LIGHT differ only
 * in durationTextInBottomTimeBar. equals, hashCode and toString each cover all seven fields.
 * Colors and the width are compared and printed through the Color and Dp helpers rather than as
 * raw numbers.
 */
package app.player3;

import util.HashUtils;

import unit.Dp;

import graphics.Color;

public final class VideoPlayerTimeBarStyle {
    public static final VideoPlayerTimeBarStyle DARK = new VideoPlayerTimeBarStyle(true);
    public static final VideoPlayerTimeBarStyle LIGHT = new VideoPlayerTimeBarStyle(false);
    /**
     * The colors are stored as packed longs and compared with Color.equalsImpl instead of raw
     * equality.
     */
    public final long durationColor;
    public final long progressColor;
    public final long bufferedColor;
    public final long scrubberColor;
    public final long scrubberBorderColor;
    /**
     * Set to 144 on every instance, and treated as a Dp value in equals and toString.
     */
    public final float thumbnailWidth;
    public final boolean durationTextInBottomTimeBar;

    public VideoPlayerTimeBarStyle(boolean durationTextInBottomTimeBar) {
        long durationColor = Color.DURATION;
        long progressColor = Color.PROGRESS;
        long bufferedColor = Color.BUFFERED;
        // Scrubber border is the buffered color at 32% alpha
        long scrubberBorderColor = Color.withAlpha(bufferedColor, 0.32F);
        this.durationColor = durationColor;
        this.progressColor = progressColor;
        this.bufferedColor = bufferedColor;
        // This copies bufferedColor from the field just assigned, so the scrubber and the buffered
        // bar always share one color.
        this.scrubberColor = this.bufferedColor;
        this.scrubberBorderColor = scrubberBorderColor;
        this.thumbnailWidth = 144;
        this.durationTextInBottomTimeBar = durationTextInBottomTimeBar;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoPlayerTimeBarStyle)) {
            return false;
        }
        VideoPlayerTimeBarStyle videoPlayerTimeBarStyle = (VideoPlayerTimeBarStyle) obj;
        // The fields are checked in constructor order. Any new field must be added here, in
        // hashCode and in toString to keep the three consistent.
        return Color.equalsImpl(this.durationColor, videoPlayerTimeBarStyle.durationColor) && Color.equalsImpl(this.progressColor, videoPlayerTimeBarStyle.progressColor) && Color.equalsImpl(this.bufferedColor, videoPlayerTimeBarStyle.bufferedColor) && Color.equalsImpl(this.scrubberColor, videoPlayerTimeBarStyle.scrubberColor) && Color.equalsImpl(this.scrubberBorderColor, videoPlayerTimeBarStyle.scrubberBorderColor) && Dp.equalsImpl(this.thumbnailWidth, videoPlayerTimeBarStyle.thumbnailWidth) && this.durationTextInBottomTimeBar == videoPlayerTimeBarStyle.durationTextInBottomTimeBar;
    }

    public final int hashCode() {
        int stable = Color.stable;
        // The hash starts from durationColor's hash times 31. Each following color and the width
        // are folded in through mixLong or mixFloat, each taking the running value, the field and
        // 31. The flag's hash is added last, with no further multiply.
        return Boolean.hashCode(this.durationTextInBottomTimeBar) + HashUtils.mixFloat(this.thumbnailWidth, HashUtils.mixLong(HashUtils.mixLong(HashUtils.mixLong(HashUtils.mixLong(Long.hashCode(this.durationColor) * 31, this.progressColor, 31), this.bufferedColor, 31), this.scrubberColor, 31), this.scrubberBorderColor, 31), 31);
    }

    public final String toString() {
        String durationText = Color.hexString(this.durationColor);
        String progressText = Color.hexString(this.progressColor);
        String bufferedText = Color.hexString(this.bufferedColor);
        String scrubberText = Color.hexString(this.scrubberColor);
        String scrubberBorderText = Color.hexString(this.scrubberBorderColor);
        String thumbnailWidthText = Dp.toStringImpl(this.thumbnailWidth);
        // The text is built in three stages, each helper appending labels and values alternately.
        // The result has the form VideoPlayerTimeBarStyle(field=value, ...), with the colors as
        // hex strings.
        StringBuilder startBuilder = HashUtils.startBuilder("VideoPlayerTimeBarStyle(durationColor=", durationText, ", progressColor=", progressText, ", bufferedColor=");
        HashUtils.appendFields(startBuilder, bufferedText, ", scrubberColor=", scrubberText, ", scrubberBorderColor=");
        HashUtils.appendFields(startBuilder, scrubberBorderText, ", thumbnailWidth=", thumbnailWidthText, ", durationTextInBottomTimeBar=");
        return com.google.android.gms.internal.atv_ads_framework.a_2.m(startBuilder, this.durationTextInBottomTimeBar, ")");
    }
}
