/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package it.bluebird.eternity.data;

public class DataGenerators {
}
