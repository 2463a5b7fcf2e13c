/*
 * A lazy singleton: the only instance is built when Holder is first accessed, through class
 * initialization.
 */
package com.mivorio.dev706197.app746737;

public final class SharedInstance {
	static final class Holder {
		public static final SharedInstance INSTANCE = new SharedInstance();
	}
	
	private SharedInstance() {	}
}
