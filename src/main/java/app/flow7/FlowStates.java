/*
 * Holds five static G_2 objects, each built once with its own name and the same argument 5, so all
 * callers share the same instances.
 */
package app.flow7;

import O8.G_2;

/**
 * Shared control sentinel values.
 */
public abstract class FlowStates {
    public static final G_2 stateReg = new G_2("STATE_REG", 5);
    public static final G_2 stateCompleted = new G_2("STATE_COMPLETED", 5);
    public static final G_2 stateCancelled = new G_2("STATE_CANCELLED", 5);
    public static final G_2 noResult = new G_2("NO_RESULT", 5);
    public static final G_2 paramClause0 = new G_2("PARAM_CLAUSE_0", 5);
}
