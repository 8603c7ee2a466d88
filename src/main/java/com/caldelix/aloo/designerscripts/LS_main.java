/*
 * Positions the controls of one screen for a given width, height and scale. Every view is first
 * scaled by the library, then chosen edges and sizes are overwritten, either from screen fractions
 * or from views already placed. The map is keyed by lowercase view name; a missing name makes the
 * lookup return null and the call fails with a NullPointerException. Statements run top to bottom
 * and several read a neighbour's final top or left, so a view must be set before any line that
 * reads it.
 */
package com.caldelix.aloo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_main{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The scaling runs before any override, so every getHeight read below returns the scaled designer
// height, and sizes not set here keep their scaled value.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The trailing multiplication by 0 cancels each bracketed term, leaving left 0, width equal to
// width, top 0 and height equal to height, so imageview1 covers the whole screen.
views.get("imageview1").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("imageview1").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("imageview1").vw.setTop((int)((1d * 0) - ((1d * height - 0) ) * 0));
views.get("imageview1").vw.setHeight((int)((1d * height - 0) + (1d * 0 - ((1d * height - 0) )) * 0));
// Anchors btnweb to the bottom with a margin of 10*scale: at height 1920, scale 2 and a 100 px
// button, top is 1920 - 20 - 100 = 1800. btnregister and btnlogin copy this top, so this line must
// come first.
views.get("btnweb").vw.setTop((int)((1d * height - 10d*scale) - views.get("btnweb").vw.getHeight() ));
// Widths come from screen fractions: at width 1080, btnweb spans 54 to 540, btnregister 561 to
// about 777, and btnlogin 810 to 1026, with each cast truncating toward zero.
views.get("btnweb").vw.setLeft((int)(0.05 * width));
views.get("btnweb").vw.setWidth((int)(0.5 * width - (0.05 * width)));
views.get("btnregister").vw.setTop((int)views.get("btnweb").vw.getTop());
views.get("btnregister").vw.setLeft((int)(0.52 * width));
views.get("btnregister").vw.setWidth((int)(0.72 * width - (0.52 * width)));
views.get("btnlogin").vw.setTop((int)views.get("btnweb").vw.getTop());
views.get("btnlogin").vw.setLeft((int)(0.75 * width));
views.get("btnlogin").vw.setWidth((int)(0.95 * width - (0.75 * width)));
views.get("txtpassword").vw.setLeft((int)(0.05 * width));
views.get("txtpassword").vw.setWidth((int)(0.95 * width - (0.05 * width)));
// Stacks the text fields upward from the buttons: txtpassword ends 10*scale above btnlogin, and
// txtusername 5*scale above txtpassword, each using its own scaled height.
views.get("txtpassword").vw.setTop((int)(views.get("btnlogin").vw.getTop() - 10d*scale - views.get("txtpassword").vw.getHeight()));
views.get("txtusername").vw.setLeft((int)(0.05 * width));
views.get("txtusername").vw.setWidth((int)(0.95 * width - (0.05 * width)));
views.get("txtusername").vw.setTop((int)(views.get("txtpassword").vw.getTop() - 5d*scale - views.get("txtusername").vw.getHeight()));
views.get("panel1").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("panel1").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("panel1").vw.setTop((int)((1d * 0) - ((1d * height - 0) ) * 0));
views.get("panel1").vw.setHeight((int)((1d * height - 0) + (1d * 0 - ((1d * height - 0) )) * 0));
views.get("panel1").vw.setHeight((int)((1d * height)));
views.get("numberlbl").vw.setLeft((int)(0.05 * width));
views.get("numberlbl").vw.setWidth((int)(0.95 * width - (0.05 * width)));
// numberlbl keeps its scaled designer top, and pwdtext sits 3 unscaled pixels below its bottom
// edge.
views.get("pwdtext").vw.setTop((int)(views.get("numberlbl").vw.getTop() + views.get("numberlbl").vw.getHeight() + 3));
views.get("pwdtext").vw.setLeft((int)(0.05 * width));
views.get("pwdtext").vw.setWidth((int)(0.95 * width - (0.05 * width)));
views.get("ballbl").vw.setLeft((int)(0.05 * width));
views.get("ballbl").vw.setWidth((int)(0.95 * width - (0.05 * width)));
// Builds a four-row keypad from button2: columns are 80*scale apart and rows 75*scale apart, so at
// scale 2 the left column is 160 px left of button2 and each row is 150 px lower. Each row copies
// its lefts from the row above, so the rows must stay in this order.
views.get("button2").vw.setLeft((int)(0.5d * width - 35d*scale));
views.get("button2").vw.setTop((int)(1d * height - 370d*scale));
views.get("button1").vw.setLeft((int)(views.get("button2").vw.getLeft() - 80d*scale));
views.get("button1").vw.setTop((int)(views.get("button2").vw.getTop()));
views.get("button3").vw.setLeft((int)(views.get("button2").vw.getLeft() + 80d*scale));
views.get("button3").vw.setTop((int)(views.get("button2").vw.getTop()));
views.get("button44").vw.setLeft((int)(views.get("button1").vw.getLeft()));
views.get("button44").vw.setTop((int)(views.get("button1").vw.getTop() + 75d*scale));
views.get("button55").vw.setLeft((int)(views.get("button2").vw.getLeft()));
views.get("button55").vw.setTop((int)(views.get("button44").vw.getTop()));
views.get("button6").vw.setLeft((int)(views.get("button3").vw.getLeft()));
views.get("button6").vw.setTop((int)(views.get("button44").vw.getTop()));
views.get("button7").vw.setLeft((int)(views.get("button44").vw.getLeft()));
views.get("button7").vw.setTop((int)(views.get("button44").vw.getTop() + 75d*scale));
views.get("button8").vw.setLeft((int)(views.get("button55").vw.getLeft()));
views.get("button8").vw.setTop((int)(views.get("button7").vw.getTop()));
views.get("button9").vw.setLeft((int)(views.get("button6").vw.getLeft()));
views.get("button9").vw.setTop((int)(views.get("button7").vw.getTop()));
views.get("buttonlogo").vw.setLeft((int)(views.get("button7").vw.getLeft()));
views.get("buttonlogo").vw.setTop((int)(views.get("button7").vw.getTop() + 75d*scale));
views.get("button0").vw.setLeft((int)(views.get("button8").vw.getLeft()));
views.get("button0").vw.setTop((int)(views.get("buttonlogo").vw.getTop()));
views.get("buttonx").vw.setLeft((int)(views.get("button9").vw.getLeft()));
views.get("buttonx").vw.setTop((int)(views.get("buttonlogo").vw.getTop()));
views.get("buttonok").vw.setLeft((int)(0.25 * width));
views.get("buttonok").vw.setWidth((int)(0.75 * width - (0.25 * width)));
// The 45 here is not multiplied by scale, unlike the keypad offsets, so the gap to the bottom
// stays 45 pixels at every scale.
views.get("buttonok").vw.setTop((int)(1d * height - 45 - views.get("buttonok").vw.getHeight()));
}
}
