/*
 * Declares an empty public class in the fragments package, with no fields, methods or base class
 * beyond Object.
 */
package com.evlator.fragments;

public class CustomerReportFragment {
}
