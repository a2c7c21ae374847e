/*
 * Keeps graphic objects in a list and paints each visible one onto a DirectGraphics wrapper of the
 * given Graphics, shifted by the corrections. List order is drawing order, so later objects cover
 * earlier ones.
 */
package Gfx;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GraphicObjectManager
{
	private static final int GOM_MAX_GAMEOBJECTS = 10;
	private Vector gcObjects;

	public GraphicObjectManager()
	{
		// Ten is only the starting capacity, and the Vector grows past it.
		gcObjects = new Vector(GOM_MAX_GAMEOBJECTS);
	}

	public void addObject(GraphicObject addGameObject)
	{
		gcObjects.addElement(addGameObject);
	}

	public void insertObject(GraphicObject addGameObject, int position) throws IndexOutOfBoundsException
	{
		// The position must be from 0 to size, or an exception is thrown.
		gcObjects.insertElementAt(addGameObject, position);
	}

	public void deleteObject(GraphicObject delGameObject)
	{
		gcObjects.removeElement(delGameObject);
	}

	public void paint(Graphics g, int xCorrection, int yCorrection)
	{
		GraphicObject curObject;
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		
		for(int i=0; i < gcObjects.size(); i++)
		{
			curObject = (GraphicObject) gcObjects.elementAt(i);
			
			if(curObject.getVisible() == true)
				curObject.drawToGraphics(dg, xCorrection, yCorrection);
		}
	}

}
