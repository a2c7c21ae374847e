package Gfx;

import com.nokia.mid.ui.DirectGraphics;

/**
 * An object that GraphicObjectManager draws. Hidden objects keep their place in the manager.
 */
public abstract class GraphicObject {

    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public abstract void drawToGraphics(DirectGraphics dg, int xCorrection, int yCorrection);

}
