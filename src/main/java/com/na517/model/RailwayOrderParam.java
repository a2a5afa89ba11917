/*
 * Empty class with no fields or methods.
 */
package com.na517.model;

public class RailwayOrderParam {
}
