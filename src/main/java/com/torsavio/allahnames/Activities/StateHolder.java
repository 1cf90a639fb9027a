/*
 * Holds a single package-visible static int, count, which starts at zero.
 */
package com.torsavio.allahnames.Activities;

public class StateHolder
{
    static int count;
}
