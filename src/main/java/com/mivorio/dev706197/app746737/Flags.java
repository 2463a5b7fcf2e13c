/*
 * Tests whether the bit worth 8 (1 << 3) is set.
 */
package com.mivorio.dev706197.app746737;

public final class Flags {

	public static boolean
	isBit8Set(int flags) {
		return (flags & (1 << 3)) != 0;
	}

}
