/*
 * Loads and owns the drawing and text resources for one set of screens: an atlas, two fonts, three
 * textures, a label style, two colour palettes and two single colours. A skin and an i18n bundle
 * are loaded through an AssetManager instead. The constructor creates the directly loaded objects
 * and queues those two. After the manager has loaded them, finishLoading copies them into the
 * bundle and skin fields, and the getters for those fields throw IllegalStateException until that
 * happens. dispose releases every Disposable object held here.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import app.core.Language;
import java.util.List;
import java.util.Locale;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.graphics.Texture;
import util.CollectionUtils;

public final class LegalAssets implements Disposable {
  private final AssetManager assetManager;
  private final Texture texture;
  private final AssetDescriptor<I18NBundle> bundleDescriptor;
  private final Texture matchTexture;
  private final BitmapFont smallFont;
  private final BitmapFont largeFont;
  private final Texture matchPlaceTexture;
  private final Label.LabelStyle labelStyle;
  private final List<Color> palette;
  private final List<Color> greyPalette;
  private final Color darkColor;
  private final AssetDescriptor<Skin> skinDescriptor;
  public I18NBundle bundle;
  public Skin skin;
  private final TextureAtlas atlas;
  private final Color greyColor;

  public LegalAssets(Prefs prefs) {
    this.atlas = new TextureAtlas("legal_assets.atlas");
    BitmapFont font = new BitmapFont(Gdx.files.internal("skin/Roboto-Medium_24.fnt"));
    // Linear filtering on the font page texture smooths the glyphs when text is drawn scaled; the
    // same is done for the larger font below.
    font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.smallFont = font;
    font = new BitmapFont(Gdx.files.internal("skin/Roboto-Medium_32.fnt"));
    font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.largeFont = font;
    // Shares smallFont, so the style stops being usable once dispose releases that font.
    this.labelStyle = new Label.LabelStyle(this.smallFont, Color.WHITE);
    this.assetManager = new AssetManager();
    this.skinDescriptor = new AssetDescriptor<>("skin/cloud-form-ui.json", Skin.class);
    this.matchPlaceTexture = new Texture("match_place.png");
    this.matchTexture = new Texture("match.png");
    this.texture = new Texture("tex.png");
    // Eight colours in the main palette and two in the grey one. Both are built once and returned
    // as-is by their getters.
    this.palette = CollectionUtils.asList(new Color[]{Color.valueOf("#FFFFFF"), Color.valueOf("#FFE5CC"), Color.valueOf("#eeeeee"), Color.valueOf("#CCFFE5"), Color.valueOf("#CCFFFF"), Color.valueOf("#CCCCFF"), Color.valueOf("#FFCCCC"), Color.valueOf("#FFCCFF")});
    this.greyPalette = CollectionUtils.asList(new Color[]{Color.valueOf("#FFFFFF"), Color.valueOf("#e5e5e5")});
    // The bundle locale comes from the Language constant at index prefs.getLang(). For example, 0
    // selects the first constant, and an index outside the enum throws
    // ArrayIndexOutOfBoundsException during construction.
    this.bundleDescriptor = new AssetDescriptor<>("i18/MyBundle", I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(new Locale((Language.values()[prefs.getLang()]).getCode())));
    this.darkColor = Color.valueOf("#001b2e");
    this.greyColor = Color.valueOf("#757575");
    // Called last, once both descriptors exist; it only queues them and does not wait for them to
    // load.
    this.loadAssets();
  }

  public final Label.LabelStyle getLabelStyle() {
    return this.labelStyle;
  }

  public final TextureAtlas getAtlas() {
    return this.atlas;
  }

  public final BitmapFont getSmallFont() {
    return this.smallFont;
  }

  public final BitmapFont getLargeFont() {
    return this.largeFont;
  }

  public final List<Color> getGreyPalette() {
    return this.greyPalette;
  }

  public final Texture getMatchTexture() {
    return this.matchTexture;
  }

  public final Texture getMatchPlaceTexture() {
    return this.matchPlaceTexture;
  }

  public final Skin getSkin() {
    // Reads the field set by finishLoading or setSkin and throws IllegalStateException while it is
    // still null.
    Skin skin = this.skin;
    if (skin != null) {
      return skin;
    } else {
      throw new IllegalStateException("lateinit property skin has not been initialized");
    }
  }

  public final Texture getTexture() {
    return this.texture;
  }

  public final Color getDarkColor() {
    return this.darkColor;
  }

  public final AssetManager getAssetManager() {
    return this.assetManager;
  }

  public final List<Color> getPalette() {
    return this.palette;
  }

  public final I18NBundle getBundle() {
    I18NBundle bundle = this.bundle;
    if (bundle != null) {
      return bundle;
    } else {
      throw new IllegalStateException("lateinit property bundle has not been initialized");
    }
  }

  public final Color getGreyColor() {
    return this.greyColor;
  }

  private final void loadAssets() {
    // Queuing alone loads nothing; the manager's update or finishLoading calls do the actual
    // loading.
    this.assetManager.load(this.skinDescriptor);
    this.assetManager.load(this.bundleDescriptor);
  }

  /**
   * AssetManager.get needs both queued assets fully loaded, so this must be called only after the
   * store finishes loading.
   */
  public final void finishLoading() {
    this.setBundle(this.assetManager.get(this.bundleDescriptor));
    this.setSkin(this.assetManager.get(this.skinDescriptor));
  }

  @Override
  public void dispose() {
    this.atlas.dispose();
    this.smallFont.dispose();
    this.largeFont.dispose();
    this.matchPlaceTexture.dispose();
    this.matchTexture.dispose();
    this.texture.dispose();
    // Disposing the manager also releases the skin and bundle it loaded, which is why they are not
    // disposed separately above.
    this.assetManager.dispose();
  }

  /**
   * Public, so callers can also supply a bundle directly without going through the AssetManager.
   */
  public final void setBundle(I18NBundle bundle) {
    this.bundle = bundle;
  }

  public final void setSkin(Skin skin) {
    this.skin = skin;
  }
}
