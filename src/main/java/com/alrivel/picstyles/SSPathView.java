/*
 * Holds one SSImageView and, once setClip receives a polygon, clips drawing to it and accepts
 * touch-downs only inside it. Touches from the image are forwarded to an optional listener, and
 * zoom and resize calls pass to the image. The software layer is needed because canvas.clipPath is
 * not applied under hardware acceleration on older releases.
 */
package com.alrivel.picstyles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alrivel.lib.events.MyFrameEventListenner;
import com.alrivel.lib.view.layout.SSImageView;

import java.util.List;

@SuppressLint("NewApi")
public class SSPathView extends RelativeLayout {	
	Region region=null;
	Path _clipPath;
	Context context;
	
	public SSPathView(Context context) {
		super(context);
		this.context = context;
		setWillNotDraw(false);

		 try{
		        if (Build.VERSION.SDK_INT >= 11)
		        {
		            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		        }
		    }
		    catch(Exception e){

		    }
	}
	MyFrameEventListenner mListenner;
	public void setEventListenner(final MyFrameEventListenner l){
		mListenner = l;
	}	

	public void zoom(float scaleDetector) {
		if (viewImage != null)
			viewImage.zoom(scaleDetector);
	}
	
	public void updateResize() {
		if (viewImage != null)
			viewImage.updateResixze();
	}
	
	/**
	 * setImage must run first, since it creates viewImage.
	 */
	public void setImageFillter(Bitmap imageResource){
		viewImage.setImageBitmap(imageResource);
	}
	
	SSImageView viewImage;
	/**
	 * The first call creates the image view and its touch forwarding; later calls only refit the
	 * bitmap to w by h.
	 */
	public void setImage(Bitmap image, float w,float h ){
		
		if (viewImage == null){
			viewImage = new SSImageView(context);
			addView(viewImage);
			viewImage.setEventListenner(new MyFrameEventListenner() {
				@Override
				public boolean onTouchMove(View v, MotionEvent event) {
					if (mListenner!=null){
						mListenner.onTouchMove(v, event);	
					}
					return true;
				}				
				@Override
				public boolean onTouchDown(View v, MotionEvent event) {
					if (mListenner!=null){
						// Touch-downs outside the clip return false and are not reported.
						if (contains(event.getX(),event.getY())){
							mListenner.onTouchDown(v, event);
							return true;
						}		
					}
					return false;
				}
			});
		}
		
		viewImage.setImageBitmapFitView( image ,(int)w ,(int)h);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.leftMargin=0;
		lp.topMargin=0;
		viewImage.setLayoutParams(lp);
	}
	
	/**
	 * Joins the points in order and closes back to the first, e.g. three points make a triangle.
	 */
	public void setClip(List<Point> clipPoint)
	{        
        _clipPath = new Path();
        for(int i=0;i<clipPoint.size();i++){
        	if (i==0)
        		_clipPath.moveTo(clipPoint.get(i).x, clipPoint.get(i).y);
        	else
        		_clipPath.lineTo(clipPoint.get(i).x, clipPoint.get(i).y);
        }
        
        if (clipPoint.size() >0)
        	_clipPath.lineTo(clipPoint.get(0).x, clipPoint.get(0).y);
        this.invalidate();
        
        RectF rectF = new RectF();
        _clipPath.computeBounds(rectF, true);

        region = new Region();
        // The region is the path limited to its bounds; an empty list gives an empty region, so
        // contains returns false.
        region.setPath(_clipPath, new Region((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom));
	}
	
	public boolean contains(float x, float y){
		if (region != null)
			return region.contains((int)x,(int)y);
		// Before setClip there is no clip, so every point counts as inside.
		return _clipPath==null;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Children draw after onDraw on the same canvas, so this clip also limits the image view.
		if (_clipPath != null)
			canvas.clipPath(_clipPath);	
	}			
}
