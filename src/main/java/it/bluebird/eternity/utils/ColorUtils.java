/*
 * Maps a color name, ignoring case, to a fixed three-element RGB list of values from 0 to 255.
 */
package it.bluebird.eternity.utils;

import java.util.List;

public class ColorUtils {
    public static List<Integer> getColorRGBFromString(String color){
        // Unknown names fall through to this black default, and a null name throws at toUpperCase.
        List<Integer> RGB = List.of(0, 0, 0);
        // toUpperCase lets "light_gray" match the LIGHT_GRAY case.
        switch (color.toUpperCase()){
            case "WHITE" -> RGB = List.of(255, 255, 255);
            case "LIGHT_GRAY" -> RGB = List.of(192, 192, 192);
            case "GRAY" -> RGB = List.of(128, 128, 128);
            case "BLACK" -> RGB = List.of(0, 0, 0);
            case "BROWN" -> RGB = List.of(165, 42, 42);
            case "RED" -> RGB = List.of(255, 0, 0);
            case "ORANGE" -> RGB = List.of(255, 165, 0);
            case "YELLOW" -> RGB = List.of(255, 255, 0);
            case "LIME" -> RGB = List.of(0, 255, 0);
            case "GREEN" -> RGB = List.of(0, 128, 0);
            case "CYAN" -> RGB = List.of(0, 255, 255);
            case "LIGHT_BLUE" -> RGB = List.of(173, 216, 230);
            case "BLUE" -> RGB = List.of(0, 0, 255);
            case "PURPLE" -> RGB = List.of(128, 0, 128);
            case "MAGENTA" -> RGB = List.of(255, 0, 255);
            case "PINK" -> RGB = List.of(255, 192, 203);
        }
        // Every list comes from List.of, so it is immutable and callers cannot edit it.
        return RGB;
    }
}
