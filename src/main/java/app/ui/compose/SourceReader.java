/*
 * Supplies a Controller, and for given Coordinates it returns a RectF2 and a width as a long.
 */
package app.ui.compose;

import app.geometry.RectF2;
import app.measure.Coordinates;
import app.state.Controller;

public interface SourceReader {
    Controller getController();

    RectF2 createModifier(Coordinates coordinates);

    long getWidth(Coordinates coordinates);
}
