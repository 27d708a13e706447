/*
 * Declares a getter and setter pair for an integer gilded armor value.
 */
package it.bluebird.eternity.entity.base;

public interface IGildedPig {
    public int getGildedArmorValue();
    public void setGildedArmorValue(int armorValue);
}
