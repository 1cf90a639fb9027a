/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.torsavio.allahnames.Utils;

public final class EmptyHolderL {
}
