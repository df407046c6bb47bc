/*
 * Parcelable contract whose single method turns a JSON string into a byte array and may throw
 * JSONException.
 */
package io.obvibex.player.drm;

import android.os.Parcelable;

import org.json.JSONException;

public interface DrmKeyParser extends Parcelable {
   byte[] parse(String json) throws JSONException;
}
