package androidx.appcompat.view.menu;

/** A holder of one object (c); the int is the kind of holder. */
public final class f_2 {
    public final int kind;
    public Object c;

    public f_2() {
        this(0);
    }

    public f_2(int kind) {
        this.kind = kind;
    }
}
