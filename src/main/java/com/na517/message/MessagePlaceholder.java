/*
 * Declares one empty package-private class with no members.
 */
package com.na517.message;

class MessagePlaceholder {}
