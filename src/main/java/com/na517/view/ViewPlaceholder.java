/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.na517.view;

class ViewPlaceholder {
}
