/*
 * Returns the smaller of two ints widened to float, for example min(3, 7) gives 3.0f.
 */
package com.cylerex.smarttoolkit.userguide.config;

import java.util.Random;

public final class TextWidthHelper {
    private static final Random random = new Random();

    public static float min(int value1, int value2) {

        return value1 < value2 ? value1 : value2;

    }
}
