/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.evlator.fragments;

public class WelcomeFragmentOld {}
