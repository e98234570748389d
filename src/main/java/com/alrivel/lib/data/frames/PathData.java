/*
 * One polygon outline read from the "area" JSON array, offered as scaled Android points or as its
 * bounding rectangle.
 */
package com.alrivel.lib.data.frames;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;
import com.alrivel.lib.view.layout.SSRect;

import java.util.ArrayList;
import java.util.List;

public class PathData {

	@SerializedName("area")
	private List<AreaPoint> mListAreaPoint;	
	
	/**
	 * Keeps the stored order; each point comes from AreaPoint.getPoint with the given scale.
	 */
	public List<Point> convetToListPoint(float scale){
		List<Point> pts = new ArrayList<Point>();
		for (int i=0; i< mListAreaPoint.size(); i++){
			AreaPoint pt= mListAreaPoint.get(i);
			pts.add(pt.getPoint(scale));
		}
		return pts;
	}
	public SSRect getRectView() {
		// Min starts at 10000 and max at 0, so the bounds assume coordinates within 0..10000; an
		// empty area yields origin 10000,10000 and size -10000 by -10000.
		int minx=10000;
		int miny=10000;
		int maxx=0;
		int maxy=0;
		for (int i=0; i< mListAreaPoint.size(); i++){
			AreaPoint point = mListAreaPoint.get(i);
			minx=Math.min(minx, point.getX());
			miny=Math.min(miny, point.getY());
			maxx=Math.max(maxx, point.getX());
			maxy=Math.max(maxy, point.getY());
		}
		// Example: points (5,8) and (20,3) give origin (5,3), width 15, height 5.
		SSRect rec= new SSRect(minx,miny,maxx-minx,maxy-miny);
		return rec;
	}

}
