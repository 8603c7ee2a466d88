/*
 * Positions the views of one layout against the screen Width, Height and density factor Scale,
 * after first scaling every view. Full-width rows use a 5% to 95% horizontal band and stack
 * downward from numberlbl by reading each predecessor's top and height. A three-column grid of
 * buttons is anchored to button2 and built row by row from buttons already placed. Because later
 * lines read positions set by earlier ones, the statements depend on their order.
 */
package com.caldelix.aloo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_saro5 {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
   int Width, int Height, float Scale) {
		// Scaling runs before any explicit placement, so the getHeight reads below return the
		// scaled sizes.
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setLeft((int)(0d));
views.get("panel1").vw.setWidth((int)((1d * Width) - (0d)));
views.get("panel1").vw.setTop((int)(0d));
views.get("panel1").vw.setHeight((int)((1d * Height) - (0d)));
views.get("panel1").vw.setHeight((int)((1d * Height)));
// Horizontal band from 5% to 95% of Width: with Width 1000 the left is 50 and the width is 900.
views.get("numberlbl").vw.setLeft((int)(0.05d*Width));
views.get("numberlbl").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
// Offset 5 pixels right of and below numberlbl's corner, so it sits inside that label's area.
views.get("buttonsearchuser").vw.setTop((int)(views.get("numberlbl").vw.getTop() + 5d));
views.get("buttonsearchuser").vw.setLeft((int)(views.get("numberlbl").vw.getLeft() + 5d));
// Stacked 3 pixels below the bottom of numberlbl; ballbl follows amtlbl the same way.
views.get("amtlbl").vw.setTop((int)(views.get("numberlbl").vw.getTop() + views.get("numberlbl").vw.getHeight() + 3d));
views.get("amtlbl").vw.setLeft((int)(0.05d*Width));
views.get("amtlbl").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
views.get("ballbl").vw.setLeft((int)(0.05d*Width));
views.get("ballbl").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
views.get("ballbl").vw.setTop((int)(views.get("amtlbl").vw.getTop() + views.get("amtlbl").vw.getHeight() + 3d));
// Centre column of the grid: with Width 1000, Height 1600 and Scale 2, the left is 500-70=430 and
// the top is 1600-740=860; button1 and button3 sit 160 to either side, at 270 and 590.
views.get("button2").vw.setLeft((int)((0.5d*Width) - (35d * Scale)));
views.get("button2").vw.setTop((int)((1d * Height) - (370d * Scale)));
views.get("button1").vw.setLeft((int)(views.get("button2").vw.getLeft() - (80d * Scale)));
views.get("button1").vw.setTop(views.get("button2").vw.getTop());
views.get("button3").vw.setLeft((int)(views.get("button2").vw.getLeft() + (80d * Scale)));
views.get("button3").vw.setTop(views.get("button2").vw.getTop());
views.get("button44").vw.setLeft(views.get("button1").vw.getLeft());
// Each new row sits 75*Scale below the previous one and copies the column lefts already set, so
// with Scale 2 the rows fall at 860, 1010, 1160 and 1310.
views.get("button44").vw.setTop((int)(views.get("button1").vw.getTop() + (75d * Scale)));
views.get("button55").vw.setLeft(views.get("button2").vw.getLeft());
views.get("button55").vw.setTop(views.get("button44").vw.getTop());
views.get("button6").vw.setLeft(views.get("button3").vw.getLeft());
views.get("button6").vw.setTop(views.get("button44").vw.getTop());
views.get("button7").vw.setLeft(views.get("button44").vw.getLeft());
views.get("button7").vw.setTop((int)(views.get("button44").vw.getTop() + (75d * Scale)));
views.get("button8").vw.setLeft(views.get("button55").vw.getLeft());
views.get("button8").vw.setTop(views.get("button7").vw.getTop());
views.get("button9").vw.setLeft(views.get("button6").vw.getLeft());
views.get("button9").vw.setTop(views.get("button7").vw.getTop());
views.get("buttonlogo").vw.setLeft(views.get("button7").vw.getLeft());
views.get("buttonlogo").vw.setTop((int)(views.get("button7").vw.getTop() + (75d * Scale)));
views.get("button0").vw.setLeft(views.get("button8").vw.getLeft());
views.get("button0").vw.setTop(views.get("buttonlogo").vw.getTop());
views.get("buttonx").vw.setLeft(views.get("button9").vw.getLeft());
views.get("buttonx").vw.setTop(views.get("buttonlogo").vw.getTop());
views.get("buttoncancel").vw.setLeft((int)(0.05d*Width));
views.get("buttoncancel").vw.setWidth((int)((0.48d*Width) - (0.05d*Width)));
// The bottom edge lands 10 pixels above Height, using the scaled height; buttonok takes the 52% to
// 95% half on the same row.
views.get("buttoncancel").vw.setTop((int)((1d * Height) - (views.get("buttoncancel").vw.getHeight()) - 10d));
views.get("buttonok").vw.setLeft((int)(0.52d*Width));
views.get("buttonok").vw.setWidth((int)((0.95d*Width) - (0.52d*Width)));
views.get("buttonok").vw.setTop(views.get("buttoncancel").vw.getTop());
views.get("spinmtn1").vw.setLeft((int)(0.05d*Width));
views.get("spinmtn1").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
// spinmtn1 and spinsaba both start directly under numberlbl, at the same spot; spinmtn2 and
// spinmtn3 stack below spinmtn1 with 5-pixel gaps.
views.get("spinmtn1").vw.setTop((int)(views.get("numberlbl").vw.getTop() + views.get("numberlbl").vw.getHeight()));
views.get("spinmtn2").vw.setLeft((int)(0.05d*Width));
views.get("spinmtn2").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
views.get("spinmtn2").vw.setTop((int)(views.get("spinmtn1").vw.getTop() + views.get("spinmtn1").vw.getHeight() + 5d));
views.get("spinmtn3").vw.setLeft((int)(0.05d*Width));
views.get("spinmtn3").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
views.get("spinmtn3").vw.setTop((int)(views.get("spinmtn2").vw.getTop() + views.get("spinmtn2").vw.getHeight() + 5d));
views.get("spinsaba").vw.setLeft((int)(0.05d*Width));
views.get("spinsaba").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
views.get("spinsaba").vw.setTop((int)(views.get("numberlbl").vw.getTop() + views.get("numberlbl").vw.getHeight()));
views.get("listviewym").vw.setLeft((int)(0.05d*Width));
views.get("listviewym").vw.setWidth((int)((0.95d*Width) - (0.05d*Width)));
views.get("listviewym").vw.setTop((int)(views.get("ballbl").vw.getTop() + views.get("ballbl").vw.getHeight()));
// Fills the space from ballbl's bottom to the top of buttonx, so it must run after the grid's last
// row is placed.
views.get("listviewym").vw.setHeight((int)((views.get("buttonx").vw.getTop()) - (views.get("ballbl").vw.getTop() + views.get("ballbl").vw.getHeight())));
// Covers the full height within a 1% to 98% band, independent of every other view.
views.get("listviewtrx").vw.setLeft((int)(0.01d*Width));
views.get("listviewtrx").vw.setWidth((int)((0.98d*Width) - (0.01d*Width)));
views.get("listviewtrx").vw.setTop((int)(0d*Height));
views.get("listviewtrx").vw.setHeight((int)((1d * Height) - (0d*Height)));
    }
}
