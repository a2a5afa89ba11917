/*
 * Declares an empty utility class with no fields or methods.
 */
package com.na517.util;

public class OrderUtils {
}
