/*
 * Empty FileProvider subclass; all behaviour comes from the library class.
 */
package com.torsavio.allahnames.Utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
