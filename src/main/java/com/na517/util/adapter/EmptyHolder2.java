/*
 * Empty class with no fields or methods.
 */
package com.na517.util.adapter;

class EmptyHolder2 {
}
