/*
 * Declares a single hook that an implementer uses to switch on strict mode.
 */
package com.fennotro.location.utils.base;

public interface IStrictMode {
	public void enableStrictMode();
}
