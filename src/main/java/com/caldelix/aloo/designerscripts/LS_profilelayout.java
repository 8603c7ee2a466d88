/*
 * Lays out a profile screen. A square panel sits at the top with two pictures, and a column of
 * label and text rows runs beneath them. Two half-width buttons fill the space under the panel,
 * and two full-width buttons sit at the bottom. All views are scaled first, then each listed edge
 * is overwritten in order, many from views placed earlier in the same call. A missing view name
 * makes the map lookup return null and the call fails.
 */
package com.caldelix.aloo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_profilelayout{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("panel1").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("panel1").vw.setTop((int)((1d * 0) - ((1d * width - 0) ) * 0));
// Height copies the width just set, which makes panel1 square: at 1080 by 1920 it is 1080 by 1080.
views.get("panel1").vw.setHeight((int)((1d * views.get("panel1").vw.getWidth() - 0)));
// Splits the area under panel1 into two halves. At width 1080, button4 spans 0 to 540 and button5
// spans 540 to 1080. Both start at top 1080 with height 1920 - 1080 = 840, since the terms
// multiplied by 0 drop out.
views.get("button4").vw.setLeft((int)((1d * 0) - ((0.5d * width - 0) ) * 0));
views.get("button4").vw.setWidth((int)((0.5d * width - 0) + (1d * 0 - ((0.5d * width - 0) )) * 0));
views.get("button5").vw.setLeft((int)((0.5d * width)));
views.get("button5").vw.setWidth((int)((1d * width - 0.5d * width) + (1d * 0 - ((1d * width - 0.5d * width) )) * 0));
views.get("button4").vw.setTop((int)((1d * views.get("panel1").vw.getHeight()) - ((1d * height - views.get("panel1").vw.getHeight()) ) * 0));
views.get("button4").vw.setHeight((int)((1d * height - views.get("panel1").vw.getHeight()) + (1d * 0 - ((1d * height - views.get("panel1").vw.getHeight()) )) * 0));
views.get("button5").vw.setTop((int)((1d * views.get("panel1").vw.getHeight()) - ((1d * height - views.get("panel1").vw.getHeight()) ) * 0));
views.get("button5").vw.setHeight((int)((1d * height - views.get("panel1").vw.getHeight()) + (1d * 0 - ((1d * height - views.get("panel1").vw.getHeight()) )) * 0));
// imageview1 spans the middle 60% of the width (216 to 864 at width 1080) from top 0, and its
// height equals that width, 648. imageview2 takes the right half but also uses imageview1's width
// as its height, so both pictures end on the same line.
views.get("imageview1").vw.setLeft((int)((0.2 * width)));
views.get("imageview1").vw.setWidth((int)((0.8 * width - 0.2 * width) + (1d * 0 - ((0.8 * width - 0.2 * width) )) * 0));
views.get("imageview1").vw.setTop((int)((1d * 0) - ((0.8 * width - 0.2 * width) ) * 0));
views.get("imageview1").vw.setHeight((int)(views.get("imageview1").vw.getWidth()));
views.get("imageview2").vw.setLeft((int)((0.5d * width)));
views.get("imageview2").vw.setWidth((int)((1d * width - 0.5d * width) + (1d * 0 - ((1d * width - 0.5d * width) )) * 0));
views.get("imageview2").vw.setTop((int)((1d * 0) - ((0.8 * width - 0.2 * width) ) * 0));
views.get("imageview2").vw.setHeight((int)(views.get("imageview1").vw.getWidth()));
// Because imageview1 starts at 0, its height is also its bottom edge, so subtracting label1's
// height rests label1 on the picture's bottom.
views.get("label1").vw.setLeft((int)(views.get("imageview1").vw.getLeft()));
views.get("label1").vw.setTop((int)(views.get("imageview1").vw.getHeight() - views.get("label1").vw.getHeight()));
views.get("label2").vw.setLeft((int)(20 - views.get("label2").vw.getWidth()));
views.get("label2").vw.setTop((int)(views.get("imageview2").vw.getHeight() - views.get("label2").vw.getHeight()));
// These lines set label2 last, replacing the left and top given just above, so label2 ends full
// width with its top at imageview1's height.
views.get("label2").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("label2").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("label2").vw.setTop((int)(views.get("imageview1").vw.getHeight()));
views.get("edittext1").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("edittext1").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
// edittext1 starts where imageview1 ends, 648 in the example. button1 takes edittext1's left edge
// of 0, its top and its height, but keeps its own scaled width.
views.get("edittext1").vw.setTop((int)(views.get("imageview1").vw.getHeight()));
views.get("button1").vw.setLeft((int)((1d * 0) - ((views.get("edittext1").vw.getWidth()) ) * 0));
views.get("button1").vw.setTop((int)((1d * views.get("edittext1").vw.getTop()) - ((views.get("edittext1").vw.getHeight()) ) * 0));
views.get("button1").vw.setHeight((int)((views.get("edittext1").vw.getHeight()) + (1d * 0 - ((views.get("edittext1").vw.getHeight()) )) * 0));
views.get("label3").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("label3").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
// label3 and edittext2 share the top at edittext1's bottom edge, and label5 and edittext3 share
// the top at edittext2's bottom edge, so each label overlaps its field.
views.get("label3").vw.setTop((int)(views.get("edittext1").vw.getTop() + views.get("edittext1").vw.getHeight()));
views.get("edittext2").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("edittext2").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("edittext2").vw.setTop((int)(views.get("edittext1").vw.getTop() + views.get("edittext1").vw.getHeight()));
views.get("label5").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("label5").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("label5").vw.setTop((int)(views.get("edittext2").vw.getTop() + views.get("edittext2").vw.getHeight()));
views.get("edittext3").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("edittext3").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("edittext3").vw.setTop((int)(views.get("edittext2").vw.getTop() + views.get("edittext2").vw.getHeight()));
views.get("button2").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("button2").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("button3").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("button3").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
// button3 sits flush with the bottom. button2 is placed above it by button3's height rather than
// its own, so the two only touch when their heights match; button3 must be placed first because
// button2 reads its top.
views.get("button3").vw.setTop((int)(1d * height - views.get("button3").vw.getHeight()));
views.get("button2").vw.setTop((int)(views.get("button3").vw.getTop() - views.get("button3").vw.getHeight() ));
}
}
