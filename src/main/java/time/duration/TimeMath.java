/*
 * Helpers for the duration code. multiply gives value times factor divided by 10^9 as a TimeSpan
 * of quotient and remainder, staying exact when the 64-bit product overflows. trimLeadingZeros
 * drops surplus zeros after a leading sign.
 */
package time.duration;

import app.api.ApiUrls;
import app.text.StringUtils;

public abstract class TimeMath {
	/**
	 * Entry i is 10^i for i from 0 to 9.
	 */
	public static final int[] powersOfTen = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

	/**
	 * ':' follows '9' in character order, so this accepts exactly '0' to '9'.
	 */
	public static final boolean isDigit(char c) {
		return '0' <= c && c < ':';
	}

	// Multiplies both values and divides the product by 10^9, returning quotient and remainder.
	public static final TimeSpan multiply(long value, long factor) {
		if (value != 0L && factor != 0L) {
			long factorSign = -1L;
			long product;
			// Handled apart because Long.MIN_VALUE * -1 and Long.MIN_VALUE / -1 both wrap to
			// MIN_VALUE, which the check below would miss; product 0 sends that case to the
			// 128-bit path.
			if (factor == -1L) {
				if (value != Long.MIN_VALUE) {
					product = -value;
				} else {
					product = 0L;
				}
			} else if (factor == 1L) {
				product = value;
			} else {
				product = value * factor;
				// a product that does not divide back has overflowed
				if (product / factor != value) {
					product = 0L;
				}
			}
			// Both inputs are non-zero here, so a zero product means overflow. Example:
			// 1_500_000_000 times -1 gives TimeSpan(-1, -500_000_000), as Java division truncates
			// toward zero.
			if (product != 0L) {
				return new TimeSpan(product / 1000000000L, product % 1000000000L);
			}
			if (factor == 1000000000L) {
				return new TimeSpan(value, 0L);
			}
			if (value == 1000000000L) {
				return new TimeSpan(factor, 0L);
			}
			// Each is 0 or -1, the sign-extended high word of its operand, feeding the cross terms
			// for negative inputs.
			long valueSign;
			if (value >= 0L) {
				valueSign = 0L;
			} else {
				valueSign = -1L;
			}
			if (factor >= 0L) {
				factorSign = 0L;
			}
			// 128-bit product built from 32-bit halves
			long valueLow = value & 0xffffffffL;
			long valueHigh = (value >> 32) & 0xffffffffL;
			long factorLow = factor & 0xffffffffL;
			long factorHigh = (factor >> 32) & 0xffffffffL;
			long upperCross = factorSign * valueLow + (valueHigh * factorHigh + valueSign * factorLow);
			long highLow = valueHigh * factorLow;
			long lowHigh = factorHigh * valueLow;
			long lowLow = valueLow * factorLow;
			long middle = (highLow & 0xffffffffL) + (lowHigh & 0xffffffffL) + ((lowLow >> 32) & 0xffffffffL);
			long upper = ((middle >> 32) & 0xffffffffL) + (upperCross & 0xffffffffL) + ((highLow >> 32) & 0xffffffffL)
					+ ((lowHigh >> 32) & 0xffffffffL);
			long lowWord = ((middle & 0xffffffffL) << 32) | (lowLow & 0xffffffffL);
			long highWord = (upper & 0xffffffffL)
					| ((((upper >> 32) & 0xffffffffL) + ((upperCross >> 32) & 0xffffffffL)
							+ ((valueHigh * factorSign + valueSign * factorHigh) & 0xffffffffL)) << 32);
			int sign;
			// A negative 128-bit product is negated to its magnitude so the bitwise division below
			// works unsigned.
			if (((highWord >> 63) & 1L) == 1L) {
				sign = -1;
			} else {
				sign = 1;
			}
			if (sign == -1) {
				lowWord = ~lowWord + 1L;
				highWord ^= 0xffffffffffffffffL;
				if (lowWord == 0L) {
					highWord += 1L;
				}
			}
			// long division of the 128-bit magnitude by 10^9
			long quotient = 0L;
			long remainder = 0L;
			for (int bit = 127; -1 < bit; bit--) {
				remainder = (remainder << 1) | ((bit < 64 ? lowWord >> bit : highWord >> (bit - 64)) & 1L);
				if (remainder >= 1000000000L || remainder < 0L) {
					remainder -= 1000000000L;
					// Quotient bits at position 63 or higher cannot fit a signed long, so it
					// throws instead of wrapping.
					if (bit >= 63) {
						throw new ArithmeticException("The result of a multiplication followed by division overflows a long");
					}
					quotient |= 1L << bit;
				}
			}
			long signValue = sign;
			return new TimeSpan(quotient * signValue, signValue * remainder);
		}
		return new TimeSpan(0L, 0L);
	}

	/**
	 * For a string that starts with '+' or '-', cuts the text between the sign and the '-' found
	 * by StringUtils.indexOf to ten characters when the extra ones are zeros; index only raises
	 * the minimum length. Example: '+000000000012345-01' gives dashIndex 16, zeroCount 10, end 6,
	 * result '+0000012345-01'.
	 */
	public static final String trimLeadingZeros(int index, String str) {
		if (str.length() >= index + 12 && StringUtils.containsChar("+-", str.charAt(0))) {
			int dashIndex = StringUtils.indexOf(str, '-', 1, false, 4);
			if (dashIndex < 12) {
				return str;
			}
			int zeroCount = 0;
			while (true) {
				int next = zeroCount + 1;
				if (str.charAt(next) != '0') {
					break;
				}
				zeroCount = next;
			}
			// Continues only when zeroCount is at least dashIndex - 11, the count removed below,
			// so only zeros are dropped.
			if (dashIndex - zeroCount >= 12) {
				return str;
			}
			int end = dashIndex - 10;
			if (end < 1) {
				throw new IndexOutOfBoundsException(ApiUrls.buildMessage(end, "End index (", ") is less than start index (1)."));
			}
			CharSequence sequence;
			if (end == 1) {
				sequence = str.subSequence(0, str.length());
			} else {
				int length = dashIndex - 11;
				StringBuilder sb = new StringBuilder(str.length() - length);
				sb.append(str, 0, 1);
				sb.append(str, end, str.length());
				sequence = sb;
			}
			return sequence.toString();
		}
		return str;
	}
}
