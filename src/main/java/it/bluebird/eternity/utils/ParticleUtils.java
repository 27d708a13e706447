/*
 * Declares an empty utility class with no fields or methods.
 */
package it.bluebird.eternity.utils;

public class ParticleUtils {
}
