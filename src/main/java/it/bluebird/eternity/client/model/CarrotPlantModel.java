/*
 * Declares an empty class marked deprecated, with no fields or methods.
 */
package it.bluebird.eternity.client.model;

@Deprecated
public class CarrotPlantModel  {
}
