/*
 * An empty class with no fields or methods.
 */
package com.brirafen.minibox;

public class DataBindingTriggerClass {
}
