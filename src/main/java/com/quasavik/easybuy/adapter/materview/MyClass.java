/*
 * Declares an empty public class with no fields or methods.
 */
package com.quasavik.easybuy.adapter.materview;

public class MyClass {
}
