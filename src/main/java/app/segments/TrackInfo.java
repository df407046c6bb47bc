/*
 * Abstract mutable holder of width, height, bitrate, codec and language, with no methods.
 */
package app.segments;

public abstract class TrackInfo {
    public double width;
    public double height;
    public int bitrate;
    public String codec;
    public String language;
}
