/*
 * Empty Error subtype; it adds nothing but its type.
 */
package com.lorberia.network.core;

@SuppressWarnings("serial")
public class TimeoutError extends Error {}
