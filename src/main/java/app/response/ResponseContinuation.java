/*
 * Holds the suspended state of PlainHttpClient.handleResponse. The fields keep the body, call,
 * response, status and reporter across suspension, and label records where execution resumes.
 */
package app.response;

import app.di.CastErrorReporter;
import app.model.ErrorResponse;

import io.ktor.client.statement.HttpResponse;
import io.ktor.http.HttpStatusCode;

import O7.c_2;

public final class ResponseContinuation extends c_2 {
    public ErrorResponse body;
    public Object call;
    public HttpResponse response;
    public HttpStatusCode status;
    public CastErrorReporter data;
    public Object result;
    public final PlainHttpClient owner;
    public int label;

    public ResponseContinuation(PlainHttpClient plainHttpClient, c_2 continuation) {
        super(continuation);
        this.owner = plainHttpClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before calling handleResponse again with null arguments, and
        // the method reads its real inputs back from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleResponse(null, null, this);
    }
}
