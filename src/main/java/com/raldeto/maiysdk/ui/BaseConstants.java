/*
 * Holds the panel's animation length and a process-wide side flag that starts false and changes
 * only through setPosition.
 */
package com.raldeto.maiysdk.ui;

public class BaseConstants {
    /**
     * Length of the panel's slide to the other side, in ms.
     */
    public static final int animDuration = 300;
    /**
     * true: the landscape panel sits on the right.
     */
    private static boolean position = false;

    public static boolean getPosition() {
        return position;
    }

    public static void setPosition(boolean isRight) {
        position = isRight;
    }
}
