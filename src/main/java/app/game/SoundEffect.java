/*
 * Sound effects: each file name becomes a file under sounds/, and declaration order indexes
 * SoundManager's loaded sounds.
 */
package app.game;

public enum SoundEffect {
    CLICK("click"),
    GAME_WIN("game_win"),
    HINT("hint");

    private final String fileName;

    SoundEffect(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return this.fileName;
    }
}
