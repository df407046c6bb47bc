/*
 * Marker interface extending EventListener that adds no methods of its own.
 */
package app.listener;

import java.util.EventListener;

public interface SelectionListener extends EventListener
{
}
