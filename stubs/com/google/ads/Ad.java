/*
 * Stand-in for the AdMob SDK (outside ad service, not rebuilt here): an ad that a listener hears
 * about.
 */
package com.google.ads;

public interface Ad {
}
