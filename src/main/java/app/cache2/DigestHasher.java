/*
 * Adapts a caller-supplied MessageDigest to the Hasher interface. Each instance keeps one
 * HashState, and getHashState returns that same object on every call.
 */
package app.cache2;

import app.hash.HashState;
import app.hash.Hasher;

import java.security.MessageDigest;

/** Implementation of {@link Hasher} using MessageDigest. */
public final class DigestHasher implements Hasher {
  public final MessageDigest digest;
  public final HashState hashState = new HashState();

  public DigestHasher(MessageDigest digest) {
    this.digest = digest;
  }

  @Override
  public final HashState getHashState() {
    return hashState;
  }
}
