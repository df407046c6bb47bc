/*
 * Shared request-method constants: one for GET, one using the default method name from
 * DailyEventFragments, and one built with a null name.
 */
package app.log;

import http.RequestMethod;

public abstract class HttpRequests {
    public static final RequestMethod GET_REQUEST = new RequestMethod("GET");
    public static final RequestMethod DEFAULT_REQUEST = new RequestMethod(DailyEventFragments.DEFAULT_METHOD);
    public static final RequestMethod EMPTY_REQUEST = new RequestMethod(null);
}
