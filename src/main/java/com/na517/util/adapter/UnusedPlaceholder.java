/*
 * Declares an empty package-private class with no declared members.
 */
package com.na517.util.adapter;

class UnusedPlaceholder {
	

}
