/* Stand-in for the Facebook SDK's error (com.facebook.android.FacebookError): the service's answer was an error. */
package com.facebook.android;

public class FacebookError extends Exception {
	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
