package app.settings;

import app.core.SocialId;
import app.game.MainGame;
import app.game.SoundEffect;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the social account tied to one image after playing the click sound.
 */
public final class LevelClickListener extends ClickListener {
    final MainGame $this_apply;
    final SocialId $it;

    LevelClickListener(MainGame game, SocialId socialId) {
        this.$this_apply = game;
        this.$it = socialId;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.$this_apply.getSoundManager().playSound(SoundEffect.CLICK);
        this.$this_apply.linkSocialAccount(this.$it);
        super.clicked(event, x, y);
    }
}
