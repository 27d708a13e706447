package it.bluebird.eternity.items.base;

/**
 * Marker interface with no members; implementing types are only tagged by it.
 */
public interface IRateable {}
