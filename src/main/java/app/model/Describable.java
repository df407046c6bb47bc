/*
 * Lets an implementing type render itself as a kotlinx JsonElement.
 */
package app.model;

import kotlinx.serialization.json.JsonElement;

public interface Describable {
   JsonElement describe();
}
