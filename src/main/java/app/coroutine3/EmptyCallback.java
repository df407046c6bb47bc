/*
 * Declares a final class that implements NetworkDefaults and adds no members.
 */
package app.coroutine3;

public final class EmptyCallback implements app.log.NetworkDefaults {}
