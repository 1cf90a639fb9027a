/*
 * Declares an empty class with no fields or methods.
 */
package com.torsavio.allahnames.NotificationUtils;

public class FirebaseInstanceIDService  {
}
