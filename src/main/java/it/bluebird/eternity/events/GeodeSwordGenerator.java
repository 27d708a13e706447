/*
 * Declares an empty, deprecated class with no fields or methods.
 */
package it.bluebird.eternity.events;

@Deprecated
public class GeodeSwordGenerator {

}
