/*
 * Describes a type's shape: its kind, serial name and indexed elements, each with a name,
 * optionality, annotations and a child descriptor. By default a descriptor reports v_2.c as
 * annotations and is neither nullable nor inline.
 */
package descriptors;

import J7.v_2;

import java.util.List;

public interface TypeDescriptor {
    default List getAnnotations() {
        return v_2.c;
    }

    default boolean isNullable() {
        return false;
    }

    a9.d_2 getKind();

    int getElementCount();

    String getElementName(int index);

    int indexOfName(String name);

    boolean isElementOptional(int index);

    TypeDescriptor getElementDescriptor(int index);

    List getElementAnnotations(int index);

    default boolean isInline() {
        return false;
    }

    String getSerialName();
}
