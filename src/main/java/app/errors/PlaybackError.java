/*
 * Base for playback errors holding optional title, description and action resource ids and a
 * message; subclasses pass a mask that can drop the title.
 */
package app.errors;

public abstract class PlaybackError {
    public final Integer actionRes;
    public final Integer descriptionRes;
    public final String message;
    public final Integer titleRes;

    public PlaybackError(Integer titleRes, Integer descriptionRes, int i) {
        // bit 2 of the mask leaves the title unset
        titleRes = (i & 2) != 0 ? null : titleRes;
        this.titleRes = titleRes;
        // This constructor always leaves message and actionRes null, so getMessage returns null.
        this.message = null;
        this.descriptionRes = descriptionRes;
        this.actionRes = null;
    }


    public String getMessage() {
        return this.message;
    }

}
