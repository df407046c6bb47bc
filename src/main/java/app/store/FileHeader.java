/*
 * Stores four numbers that describe a file and persists them as a fixed 24-byte record: two ints
 * then two longs, big-endian, as DataOutputStream writes them. read and write use the same field
 * order (version, flags, createdAt, size), so a header written and then read back equals the
 * original. equals and hashCode both cover all four fields.
 */
package app.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final long createdAt;
    public final int version;
    public final int flags;
    public final long size;

    public FileHeader(int version, int flags, long createdAt, long size) {
        this.version = version;
        this.flags = flags;
        this.createdAt = createdAt;
        this.size = size;
    }

    /**
     * Java evaluates constructor arguments left to right, so the four reads fill the fields in
     * file order. A file shorter than 24 bytes makes DataInputStream throw EOFException, and bytes
     * after the first 24 are ignored. The stream is closed on both paths, and a close error during
     * a failure is attached as suppressed.
     */
    public static FileHeader read(File file) throws IOException {
        FileHeader fileHeader;
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        try {
            fileHeader = new FileHeader(dataInputStream.readInt(), dataInputStream.readInt(), dataInputStream.readLong(), dataInputStream.readLong());
            dataInputStream.close();
            return fileHeader;
        } catch (Throwable error) {
            try {
                dataInputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    public final void write(File file) throws IOException {
        file.delete();
        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
        try {
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeInt(this.flags);
            dataOutputStream.writeLong(this.createdAt);
            dataOutputStream.writeLong(this.size);
            dataOutputStream.close();
        } catch (Throwable error) {
            try {
                dataOutputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FileHeader)) {
            return false;
        }
        FileHeader fileHeader = (FileHeader) obj;
        return this.flags == fileHeader.flags && this.createdAt == fileHeader.createdAt && this.version == fileHeader.version && this.size == fileHeader.size;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.flags), Long.valueOf(this.createdAt), Integer.valueOf(this.version), Long.valueOf(this.size));
    }
}
