/*
 * Plays a click sound and asks the game to open the social account this listener was created with;
 * the About screen makes one listener per icon.
 */
package app.settings;

import app.core.SocialId;
import app.game.MainGame;
import app.game.SoundEffect;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class SocialClickListener extends ClickListener {
    final MainGame game;
    final SocialId socialId;

    SocialClickListener(MainGame game, SocialId socialId) {
        this.game = game;
        this.socialId = socialId;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.game.getSoundManager().playSound(SoundEffect.CLICK);
        this.game.openSocial(this.socialId);
        super.clicked(event, x, y);
    }
}
