/*
 * Queues one sound file per SoundEffect with the shared AssetManager when built. After loading, it
 * collects the sounds in enum order so playSound can index them by ordinal. loadSounds must run
 * once the asset manager has finished these files, since AssetManager.get throws for an asset that
 * is not loaded.
 */
package app.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import kotlin.jvm.internal.Intrinsics;

public final class SoundManager {
    private final AssetManager assetManager;
    private final List<AssetDescriptor<Sound>> soundDescriptors;
    private final List<Sound> loadedSounds;
    private final Prefs prefs;

    public SoundManager(Prefs prefs, AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.prefs = prefs;
        this.assetManager = assetManager;
        this.loadedSounds = new ArrayList<>();
        this.soundDescriptors = new ArrayList<>();

        for (SoundEffect soundEffect : SoundEffect.values()) {
            // Example path: HINT becomes sounds/hint.m4a on iOS and sounds/hint.ogg elsewhere.
            AssetDescriptor<Sound> descriptor = new AssetDescriptor<>(Gdx.files.internal("sounds/" + soundEffect.getFileName() + getSoundExtension()), Sound.class);
            assetManager.load(descriptor);
            soundDescriptors.add(descriptor);
        }
    }

    public final void loadSounds() {
        for (AssetDescriptor<Sound> assetDescriptor : soundDescriptors) {
            Sound sound = this.assetManager.get(assetDescriptor);
            Intrinsics.checkNotNullExpressionValue(sound, "assetManager.get(it)");
            this.loadedSounds.add(sound);
        }
    }

    public final void playSound(SoundEffect effect) {
        Intrinsics.checkNotNullParameter(effect, "mySound");

        if (!this.prefs.getSound()) {
            return;
        }
        // The ordinal indexes the list filled in enum order, so HINT (2) plays the third sound.
        // Before loadSounds the list is empty, and get throws IndexOutOfBoundsException.
        loadedSounds.get(effect.ordinal()).play();
    }

    private String getSoundExtension() {
        Application.ApplicationType type = Gdx.app.getType();
        return type == Application.ApplicationType.iOS ? ".m4a" : ".ogg";
    }
}
