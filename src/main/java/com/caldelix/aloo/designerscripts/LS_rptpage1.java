/*
 * Lays out a report filter page. panel1 fills the screen, while two date pickers and three result
 * labels take the width between 5% margins. A label is pinned inside each picker's bottom-right
 * corner. Views are scaled first, and the pickers must be sized before their labels read them.
 */
package com.caldelix.aloo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_rptpage1{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("panel1").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("panel1").vw.setTop((int)((1d * 0) - ((1d * height - 0) ) * 0));
views.get("panel1").vw.setHeight((int)((1d * height - 0) + (1d * 0 - ((1d * height - 0) )) * 0));
views.get("anotherdatepicker1").vw.setLeft((int)(0.05 * width));
views.get("anotherdatepicker1").vw.setWidth((int)(0.95 * width - (0.05 * width)));
views.get("anotherdatepicker2").vw.setLeft((int)(0.05 * width));
views.get("anotherdatepicker2").vw.setWidth((int)(0.95 * width - (0.05 * width)));
// Right-aligns each label to its picker: at width 1080 a picker spans 54 to 972, so a 200 px label
// gets left 772. The top likewise rests the label on the picker's bottom edge, using the picker's
// scaled top.
views.get("label1").vw.setLeft((int)(views.get("anotherdatepicker1").vw.getLeft() + views.get("anotherdatepicker1").vw.getWidth() - views.get("label1").vw.getWidth()));
views.get("label3").vw.setLeft((int)(views.get("anotherdatepicker2").vw.getLeft() + views.get("anotherdatepicker2").vw.getWidth() - views.get("label3").vw.getWidth()));
views.get("label1").vw.setTop((int)(views.get("anotherdatepicker1").vw.getTop() + views.get("anotherdatepicker1").vw.getHeight() - views.get("label1").vw.getHeight()));
views.get("label3").vw.setTop((int)(views.get("anotherdatepicker2").vw.getTop() + views.get("anotherdatepicker2").vw.getHeight() - views.get("label3").vw.getHeight()));
// btnsearch gets only a left margin; its width and top stay as scaled.
views.get("btnsearch").vw.setLeft((int)(0.05 * width));
views.get("panel2").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("panel2").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("lblsales").vw.setLeft((int)(0.05 * width));
views.get("lblsales").vw.setWidth((int)(0.95 * width - (0.05 * width)));
views.get("lblpurchase").vw.setLeft((int)(0.05 * width));
views.get("lblpurchase").vw.setWidth((int)(0.95 * width - (0.05 * width)));
views.get("lbltotal").vw.setLeft((int)(0.05 * width));
views.get("lbltotal").vw.setWidth((int)(0.95 * width - (0.05 * width)));
}
}
