/*
 * Declares an empty class with no fields or methods.
 */
package com.evlator.dialogs;

public class FileDownloaderDialog {
}
