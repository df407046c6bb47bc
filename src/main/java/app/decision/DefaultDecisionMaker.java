package app.decision;

/**
 * Decision for manifests and other data: the whole file over HTTP from its origin, the base
 * class's startDecision.
 */
public final class DefaultDecisionMaker extends DecisionMakerBase {
}
