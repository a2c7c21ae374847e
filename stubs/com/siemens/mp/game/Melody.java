// Stand-in for the Siemens game API's Melody (no registry serves it): play() stands in for the
// phone's speaker and prints the melody it would sound.
package com.siemens.mp.game;

public class Melody {

    private final int bpm;
    private final String notes;

    Melody(int bpm, String notes) {
        this.bpm = bpm;
        this.notes = notes;
    }

    public void play() {
        System.out.println("Melody " + bpm + " BPM:" + notes);
    }
}
