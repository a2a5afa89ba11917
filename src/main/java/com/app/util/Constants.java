/*
 * Mutable public static values shared across the process, including a lock object. None are final,
 * so any class can reassign them.
 */
package com.app.util;

public class Constants {
	public static boolean loggingEnabled = true;
	public static int counter = 0;
	public static Object lock = new Object();
	public static long startTime = 0;

	public static int codeFour = 4;
	public static int codeOne = 1;
	public static int codeTwo = 2;
	public static int codeThree = 3;
	public static int codeFourB = 4;
	public static int codeFive = 5;
}
