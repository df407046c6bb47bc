/*
 * Turns a source object into a RequestSpec. The type given at construction picks how the object is
 * read: 0 as a Uri, 1 as a File path, 2 as a ResourceHolder's data string, 3 as an Android
 * resource id, and any other value as a String. The object must match that type or the cast throws
 * ClassCastException.
 */
package mapping;

import app.spec.RequestSpec;
import app.spec.RequestSpecs;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import app.options.RequestContext;

import app.resource.ResourceHolder;

import java.io.File;

public final class RequestMapper {
    public final int type;

    public final RequestSpec buildUrl(Object obj, RequestContext requestContext) {
        switch (this.type) {
            case 0:
                return RequestSpecs.parse(((Uri) obj).toString());
            case 1:
                return RequestSpecs.fromPath(((File) obj).getPath());
            case 2:
                return RequestSpecs.fromPath(((ResourceHolder) obj).data.asString());
            case 3:
                int resId = ((Number) obj).intValue();
                Context ctx = requestContext.context;
                try {
                    if (ctx.getResources().getResourceEntryName(resId) != null) {
                        StringBuilder uri = new StringBuilder("android.resource://");
                        uri.append(ctx.getPackageName());
                        uri.append('/');
                        uri.append(resId);
                        return RequestSpecs.parse(uri.toString());
                    }
                } catch (Resources.NotFoundException ignored) {
                }
                return null;
            default:
                return RequestSpecs.parse((String) obj);
        }
    }

    public RequestMapper(int type) {
        this.type = type;
    }
}
