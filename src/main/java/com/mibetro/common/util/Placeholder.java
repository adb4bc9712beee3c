/*
 * Declares an empty public class with no fields or methods.
 */
package com.mibetro.common.util;

public class Placeholder {
}
