/*
 * Declares an empty class, marked deprecated, that holds no state or behavior.
 */
package it.bluebird.eternity.networking;

@Deprecated
public class Network {}
