package app.settings;

import app.core.SocialId;
import app.game.MainGame;
import app.game.SoundEffect;

import com.badlogic.gdx.scenes.scene2d.f_2;
import com.badlogic.gdx.scenes.scene2d.utils.e_2;

/**
 * Opens the social account tied to one image after playing the click sound.
 */
public final class LevelClickListener extends e_2 {
    final MainGame $this_apply;
    final SocialId $it;

    LevelClickListener(MainGame game, SocialId socialId) {
        this.$this_apply = game;
        this.$it = socialId;
    }

    @Override
    public void clicked(f_2 event, float x, float y) {
        this.$this_apply.getSoundManager().play(SoundEffect.CLICK);
        this.$this_apply.linkSocialAccount(this.$it);
        super.clicked(event, x, y);
    }
}
