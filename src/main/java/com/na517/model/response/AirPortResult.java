/*
 * Declares a response type with no fields or methods, holding nothing.
 */
package com.na517.model.response;

public class AirPortResult
{
}
