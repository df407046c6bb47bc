/*
 * A record of one logging call, holding a level number and a source value.
 */
package app.logging;

import r9.f_2;

public final class LogEvent {
    public int level;
    public f_2 source;
}
