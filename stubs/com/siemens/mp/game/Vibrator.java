// Stand-in for the Siemens game API's Vibrator (no registry serves it): stands in for the motor
// and prints the duration.
package com.siemens.mp.game;

public class Vibrator {

    public static void triggerVibrator(int duration) {
        System.out.println("Vibrator " + duration + " ms");
    }
}
