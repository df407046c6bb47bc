/*
 * Wraps one Android autofill type integer as a value object. Two instances are equal exactly when
 * their integers match, the hash comes from that integer alone, and toString builds
 * "AndroidContentDataType(androidAutofillType=" plus the number and a closing parenthesis.
 */
package app.autofill;

public final class AndroidContentDataType {
    public final int androidAutofillType;

    public AndroidContentDataType(int androidAutofillType) {
        this.androidAutofillType = androidAutofillType;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof AndroidContentDataType)) {
            return false;
        }
        return this.androidAutofillType == ((AndroidContentDataType) obj).androidAutofillType;
    }

    public final int hashCode() {
        return Integer.hashCode(this.androidAutofillType);
    }

    public final String toString() {
        return com.google.android.gms.internal.atv_ads_framework.a_2.j(new StringBuilder("AndroidContentDataType(androidAutofillType="), this.androidAutofillType, ')');
    }
}
