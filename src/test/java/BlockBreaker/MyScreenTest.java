/*
 * Exercises the record-store code of GameCanvas directly. Before each test, the store is deleted
 * and its in-memory copy reset. Scores are then ranked against the top three and inserted, and the
 * saved game is written beside them without disturbing the table.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.Test;

/** The high scores and the saved game in the record store. */
public class MyScreenTest {

    private GameCanvas c;

    /** An empty record store, as on a new phone. */
    @Before
    public void emptyStore() throws Exception {
        c = Phone.started();
        // A fresh record: three zero bytes for the saved game, then three entries whose name bytes
        // are 65 and whose score is 0.
        c.tempDB = new byte[] { 0, 0, 0, 65, 65, 65, 0, 0, 65, 65, 65, 0, 0, 65, 65, 65, 0, 0 };
        try {
            // The MIDlet is started once for all tests, so any store left by an earlier test is
            // removed, and its absence is not an error.
            RecordStore.deleteRecordStore("BlockBreaker");
        } catch (RecordStoreNotFoundException none) {
        }
    }

    @Test
    public void scoresRankAgainstTheTopThreeAndAreInsertedAtEachPlace() throws Exception {
        // getHighScoreIndex returns the first place whose score is strictly lower, or 3 when none
        // is. With every stored score at 0, a score of 5 takes place 0.
        assertEquals(0, c.getHighScoreIndex((short) 5));
        insert("AAA", 300);
        assertEquals(1, c.getHighScoreIndex((short) 100));
        insert("CCC", 100);
        assertEquals(1, c.getHighScoreIndex((short) 200));
        insert("BBB", 200);
        assertArrayEquals(concat(entry("AAA", 300), entry("BBB", 200), entry("CCC", 100)),
                Arrays.copyOf(c.getHighScore(), 15));
        // 400 beats all three, so DDD goes first and CCC drops off the end. 250 then lands between
        // AAA 300 and BBB 200, pushing BBB out.
        assertEquals(0, c.getHighScoreIndex((short) 400));
        insert("DDD", 400);
        assertEquals(2, c.getHighScoreIndex((short) 250));
        insert("EEE", 250);
        assertEquals("a tie does not rank", 3, c.getHighScoreIndex((short) 250));
        assertEquals(3, c.getHighScoreIndex((short) 10));
        assertArrayEquals(concat(entry("DDD", 400), entry("AAA", 300), entry("EEE", 250)),
                Arrays.copyOf(c.getHighScore(), 15));
    }

    @Test
    public void theSavedGameSharesTheRecordWithoutTouchingTheHighScores() throws Exception {
        assertArrayEquals(new byte[] { 0, 0, 0 }, c.getSavedGame());
        insert("AAA", 300);
        // The saved game stores score 300 as 1, 44, then a byte with 5 in its low bits and 1
        // shifted up by five, the layout NextLevelTest reads as level and lives.
        c.replaceSavedGame(new byte[] { 1, 44, 5 | 1 << 5 });
        assertArrayEquals(new byte[] { 1, 44, 5 | 1 << 5 }, Arrays.copyOf(c.getSavedGame(), 3));
        byte[] scores = c.getHighScore();
        // eraseHighScore zeroes the two saved score bytes but keeps the third byte, and the table
        // stays as it was.
        c.eraseHighScore();
        assertArrayEquals("a game over keeps the level, not the score, ranked or not",
                new byte[] { 0, 0, 5 | 1 << 5 }, Arrays.copyOf(c.getSavedGame(), 3));
        assertArrayEquals(scores, c.getHighScore());
        // Inserting a score also zeroes the saved score while keeping the level byte, as the last
        // assertion shows.
        c.replaceSavedGame(new byte[] { 1, 44, 6 });
        insert("BBB", 200);
        assertArrayEquals(new byte[] { 0, 0, 6 }, Arrays.copyOf(c.getSavedGame(), 3));
    }

    private void insert(String name, int score) {
        c.insertHighScore(entry(name, score), c.getHighScoreIndex((short) score));
    }

    /**
     * Builds an entry as the record stores it: the name bytes, then the score's high and low
     * bytes.
     */
    private static byte[] entry(String name, int score) {
        return concat(name.getBytes(), new byte[] { (byte) (score >> 8), (byte) score });
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts)
            all.write(part, 0, part.length);
        return all.toByteArray();
    }
}
