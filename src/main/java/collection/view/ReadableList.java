/*
 * Marker interface combining List with a_2, declaring no members of its own.
 */
package collection.view;

import java.util.Collection;
import java.util.List;

import Y7.a_2;

public interface ReadableList extends List, Collection, a_2 {
}
