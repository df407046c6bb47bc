/*
 * Narrows ValueProvider to a distinct Provider type, adding no methods.
 */
package app.inject;

import app.provider.ValueProvider;

public interface Provider extends ValueProvider {}
