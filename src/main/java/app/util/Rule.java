/*
 * Base for parse rules that have a label and an index which may be null. Subclasses build a
 * ParseResult from a producer, a string and two ints.
 */
package app.util;

public abstract class Rule {
    public final Integer index;
    public final String label;

    public Rule(String str, Integer num) {
        this.label = str;
        this.index = num;
    }

    public Integer getIndex() {
        return this.index;
    }

    public abstract ParseResult create(Producer producer, String str, int i, int i2);

}
