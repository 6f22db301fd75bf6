/* Stand-in for the ad service's request (com.google.ads.AdRequest): asks for nothing. */
package com.google.ads;

public class AdRequest {
}
