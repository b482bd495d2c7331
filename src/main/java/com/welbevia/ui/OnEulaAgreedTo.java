package com.welbevia.ui;

/**
 * Interface definition for a callback to be invoked when the user agreed to the
 * EULA policy.
 */
interface OnEulaAgreedTo {

	/**
	 * Package-private interface, so implementations must live in com.welbevia.ui.
	 */
	void onEulaAgreedTo();
}
