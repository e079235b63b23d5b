/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.evlator.fragments;

public class LocationSelector
{
}
