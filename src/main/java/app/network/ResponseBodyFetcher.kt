/*
 * Reads a response body as ErrorResponse. A null body or any read or cast failure prints the trace
 * and yields null.
 */
package app.network

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.typeInfo

suspend fun HttpResponse.fetchErrorResponse() : ErrorResponse?
{
  return try
  {
    val typeInfo = typeInfo<ErrorResponse>()
    call.bodyNullable(typeInfo) as ErrorResponse
  }
  catch (e: Exception)
  {
    e.printStackTrace()
    null
  }
}
