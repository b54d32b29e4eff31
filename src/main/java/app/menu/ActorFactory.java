/*
 * Creates libGDX scene2d actors (images, labels and label containers) and loads textures and fonts
 * with linear filtering. Each add method gets its texture through loadTextureFrom, then sets
 * position, size, a centred origin, scale, visibility and touchability, adds the actor to the
 * target group and returns it so the caller can keep a reference. loadTexture reads from
 * GameScreen.instance's asset manager, so it only works after GameScreen.create has set that
 * instance. Every texture path must already be loaded in the manager, because AssetManager.get
 * throws for assets that are not loaded.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Simple factory for commonly used scene2d actors
 */
public class ActorFactory {

    /**
     * Needs GameScreen.instance to be set, which happens in create(). The texture must also already be
     * in its asset manager.
     */
    public static Texture loadTexture(String src){

        Texture m = GameScreen.instance.assets.get(src, Texture.class);

        // Both the minifying and magnifying filters become linear. The AssetManager hands back the
        // same Texture object for a path, so this filter setting applies to every actor that draws
        // that texture.
        m.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        return m;

    }

    public static Texture loadTextureFrom(String src, AssetManager assets){

        Texture m = assets.get(src, Texture.class);

        m.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        return m;

    }

    public static BitmapFont loadFont(String src, float size){

        // Each call builds a new BitmapFont from an internal file, so the caller owns it and must
        // dispose it; GameScreen.dispose does this for its fonts.
        BitmapFont f = new BitmapFont(Gdx.files.internal(src));

        f.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The scale applies to all text drawn with this font. For example, size 0.5 draws each
        // glyph at half its size in the font file.
        f.getData().setScale(size, size);

        return  f;

    }

    public static Image addImage(Group target, String image, float pX,  float pY,  float w, float h, float scaleX, float scaleY, boolean visible, Touchable touchable, AssetManager assets){

        Image result = new Image(loadTextureFrom(image, assets));

        result.setPosition(pX, pY);
        result.setSize(w, h);

        // The origin is set after setSize so that it is the centre of the final box; for w=64 and
        // h=88 it is (32, 44). Scaling then grows around that centre, while pX and pY remain the
        // unscaled bottom-left corner.
        result.setOrigin(result.getWidth()/2, result.getHeight()/2);

        result.setScale(scaleX, scaleY);
        result.setVisible(visible);
        result.setTouchable(touchable);

       target.addActor(result);

        return result;

    }


    /**
     * Works like addImage, but with one uniform scale and a name, so the actor can later be found
     * in its group with findActor.
     */
    public static Image addNamedImage(Group target, String image, float pX,  float pY,  float w, float h,  float scale, boolean visible, Touchable touchable, String name, AssetManager assets){

        Image result = new Image(loadTextureFrom(image, assets));

        result.setPosition(pX, pY);
        result.setSize(w, h);
        result.setOrigin(result.getWidth()/2, result.getHeight()/2);
        result.setScale(scale, scale);
        result.setVisible(visible);
        result.setTouchable(touchable);
        result.setName(name);

        target.addActor(result);

        return result;

    }

    public static Image addTintedImage(Group target, String image, Color tint, float pX,  float pY,  float w, float h, float scale, boolean visible, Touchable touchable, String name, AssetManager assets){

        Image result = new Image(loadTextureFrom(image, assets));

        result.setPosition(pX, pY);
        result.setSize(w, h);

        result.setOrigin(result.getWidth()/2, result.getHeight()/2);

        result.setScale(scale, scale);
        result.setVisible(visible);
        result.setTouchable(touchable);
        result.setName(name);
        // setColor tints by multiplying the texture's colours, so white keeps the image unchanged
        // and other colours darken or tint it.
        result.setColor(tint);


        target.addActor(result);

        return result;

    }

    /**
     * Same as addTintedImage, but without setting a name.
     */
    public static Image addColoredImage(Group target, String image, Color col, float pX,  float pY,  float w, float h, float scale, boolean visible, Touchable touchable, AssetManager assets){

        Image result = new Image(loadTextureFrom(image, assets));

        result.setPosition(pX, pY);
        result.setSize(w, h);

        result.setOrigin(result.getWidth()/2, result.getHeight()/2);
        result.setScale(scale, scale);
        result.setVisible(visible);
        result.setColor(col);

        result.setTouchable(touchable);

        target.addActor(result);

        return result;

    }

    public static Label addLabel(Group target, String text, BitmapFont font, Color col, float pX,  float pY,  float w,  boolean visible, Touchable touchable, boolean center, int align){

        Label result = new Label(text, new Label.LabelStyle(font, col));

        result.setPosition(pX, pY);
        // Width and height are both set to w, so the label's box is square.
        result.setSize(w, w);
        result.setOrigin(result.getWidth()/2, result.getHeight()/2);
        result.setVisible(visible);
        result.setTouchable(touchable);

        // The flag named center turns on word wrapping, which breaks lines at the label's width;
        // alignment is set separately from align.
        result.setWrap(center);
        result.setAlignment(align);

        target.addActor(result);

        return result;

    }

    public static Container<Label> addLabelContainer(Group target, String text, BitmapFont font, Color col, float pX,  float pY,  float w, boolean visible, Touchable touchable, boolean center, int align){

        Label result = new Label(text, new Label.LabelStyle(font, col));

        Container<Label> container = new Container<Label>(result);

        // Transform must be on so that the container's scale and rotation are applied to the label
        // it holds when drawing.
        container.setTransform(true);

        container.setPosition(pX, pY);
        container.setSize(w, w);
        container.setOrigin(container.getWidth()/2, container.getHeight()/2);
        container.setVisible(visible);
        container.setTouchable(touchable);

        result.setWrap(center);
        result.setAlignment(align);

        target.addActor(container);

        return container;

    }



}
