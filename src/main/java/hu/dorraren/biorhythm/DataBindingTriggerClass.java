/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package hu.dorraren.biorhythm;

public class DataBindingTriggerClass {
}
