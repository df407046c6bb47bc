/*
 * Marker interface joining List with b_2 and c_2; it declares no members of its own.
 */
package collection.view;

import java.util.Collection;
import java.util.List;

import Y7.b_2;
import Y7.c_2;

public interface ExtendedReadableList extends List, Collection, b_2, c_2 {
}
