// Stand-in for the Siemens game API's MelodyComposer (no registry serves it): keeps the tempo and notes it is given.
package com.siemens.mp.game;

public class MelodyComposer {

    private int bpm;
    private StringBuffer notes = new StringBuffer();

    public void setBPM(int bpm) {
        this.bpm = bpm;
    }

    public void appendNote(int note, int length) {
        notes.append(' ').append(note).append('/').append(length);
    }

    public Melody getMelody() {
        return new Melody(bpm, notes.toString());
    }

    public void resetMelody() {
        notes.setLength(0);
    }
}
