/*
 * Builds a background sprite that covers the whole screen at 100 by 100 percent, sits at the
 * background z-index, is centred, and has its bitmap loaded from the given path.
 */
package com.valrivo.empirestickman.imp;

import com.valrivo.GameContext;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sprite.SpriteTool;

public class CommonHelper {
    public static Sprite2D createSprBg(String srcSpr) {
        Sprite2D sprBackground = new Sprite2D();
        sprBackground.setWidth(100);
        sprBackground.setHeight(100);
        sprBackground.setzIndex(GameContext.ZINDEX_BG);
        SpriteTool.getInstance().spriteCenter(sprBackground);
        SpriteTool.getInstance().convertToBitmap(sprBackground, srcSpr);
        return sprBackground;
    }
}
