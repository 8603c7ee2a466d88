/*
 * Makes the single view paneltable2 fill the screen after library scaling: each bracketed term is
 * multiplied by 0, so left and top end as 0 and width and height as the full screen.
 */
package com.caldelix.aloo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_rptpage3{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("paneltable2").vw.setLeft((int)((1d * 0) - ((1d * width - 0) ) * 0));
views.get("paneltable2").vw.setWidth((int)((1d * width - 0) + (1d * 0 - ((1d * width - 0) )) * 0));
views.get("paneltable2").vw.setTop((int)((1d * 0) - ((1d * height - 0) ) * 0));
views.get("paneltable2").vw.setHeight((int)((1d * height - 0) + (1d * 0 - ((1d * height - 0) )) * 0));
}
}
