package it.bluebird.eternity.items.base;

/**
 * Marker interface with no members: StarsManager rolls the stars of its items' stacks that a
 * player holds.
 */
public interface IRateable {}
