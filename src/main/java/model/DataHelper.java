package model;

/**
 * Held by TasbeehPrefs; it keeps no state and has no methods.
 */
public class DataHelper {
}
