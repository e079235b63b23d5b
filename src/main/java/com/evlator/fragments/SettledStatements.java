/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.evlator.fragments;

public class SettledStatements {

}
