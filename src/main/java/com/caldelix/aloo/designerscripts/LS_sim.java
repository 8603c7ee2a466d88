/*
 * Splits the bottom fifth of the screen into three image columns, gives panel1 everything above
 * them, and places seekbar1 directly on top of that strip.
 */
package com.caldelix.aloo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_sim {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
   int Width, int Height, float Scale) {
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("imageview1").vw.setLeft((int)(0d));
views.get("imageview1").vw.setWidth((int)((0.3333d*Width) - (0d)));
views.get("imageview2").vw.setLeft((int)(0.3333d*Width));
views.get("imageview2").vw.setWidth((int)((0.6666d*Width) - (0.3333d*Width)));
views.get("imageview3").vw.setLeft((int)(0.6666d*Width));
// The width runs from this view's own left to Width, so rounding ends exactly at the edge: with
// Width 1000 the columns are 333, 333 and 334 wide.
views.get("imageview3").vw.setWidth((int)((1d*Width) - views.get("imageview3").vw.getLeft()));
views.get("imageview1").vw.setTop((int)(0.8d*Height));
views.get("imageview1").vw.setHeight((int)((1d * Height) - (0.8d*Height)));
views.get("imageview2").vw.setTop((int)(0.8d*Height));
views.get("imageview2").vw.setHeight((int)((1d * Height) - (0.8d*Height)));
views.get("imageview3").vw.setTop((int)(0.8d*Height));
views.get("imageview3").vw.setHeight((int)((1d * Height) - (0.8d*Height)));
views.get("panel1").vw.setTop((int)(0d));
// Reads imageview1's top, so it must come after the columns are positioned.
views.get("panel1").vw.setHeight((int)((views.get("imageview1").vw.getTop()) - (0d)));
// The seekbar is stretched across the width, less 2*Scale on each side, only when its scaled top
// is at or below btnpicturesize's bottom; otherwise it keeps its scaled width.
if ((views.get("seekbar1").vw.getTop())>=(views.get("btnpicturesize").vw.getTop() + views.get("btnpicturesize").vw.getHeight())){
views.get("seekbar1").vw.setLeft((int)((2d * Scale)));
views.get("seekbar1").vw.setWidth((int)((1d * Width) - (2d * Scale) -  (2d * Scale)));
}
views.get("seekbar1").vw.setTop((int)(views.get("imageview1").vw.getTop() - views.get("seekbar1").vw.getHeight()));
    }
}
