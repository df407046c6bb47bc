/*
 * Immutable value pairing a root File with a list of path segments. toString, hashCode and equals
 * all come from both fields, so two instances with equal roots and equal segment lists act as the
 * same key in hash-based collections.
 */
package app.files;

import java.io.File;
import java.util.List;

public final class FilePathComponents {
    public final File root;

    public FilePathComponents(File root, List segments) {
        this.root = root;
        this.segments = segments;
    }

    @Override
    public String toString() {
        return "FilePathComponents(root=" + this.root + ", segments=" + this.segments + ')';
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as root * 31 + segments, e.g. hashes 2 and 5 give 67. Both
        // fields must be non-null or this throws.
        return (this.root.hashCode() * 31) + this.segments.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FilePathComponents)) {
            return false;
        } else {
            final FilePathComponents filePathComponents = (FilePathComponents) other;
            if (!this.root.equals(filePathComponents.root)) {
                return false;
            } else if (!this.segments.equals(filePathComponents.segments)) {
                return false;
            }
            return true;
        }
    }

    public final Object segments;
}
