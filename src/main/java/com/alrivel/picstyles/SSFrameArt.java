/*
 * A photo frame that can be dragged, scaled and rotated on its parent. A clipped SSPathView shows
 * the user's image under a border bitmap, with four corner handles: one deletes, two drag and one
 * scales and rotates. init builds every child, and the first SVLayoutStyles path supplies the clip
 * polygon and the rect whose corners the handles move to when scaled. Drags go through move, which
 * shifts the stored origin and center and then re-runs setScale. setScale lays out the frame and
 * handles at the new size and reapplies the angle. setActiveView shows the handles on the active
 * frame and hides them on the one it replaces.
 */
package com.alrivel.picstyles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrivel.gallery.R;
import com.alrivel.lib.data.SVLayoutStyles;
import com.alrivel.lib.data.frames.PathData;
import com.alrivel.lib.events.MyFrameEventListenner;
import com.alrivel.lib.view.layout.SSRect;

import java.util.ArrayList;
import java.util.List;

public class SSFrameArt extends SSView{

	/**
	 * Clipped image view; its clip is rebuilt from the first path whenever the scale changes.
	 */
	SSPathView viewImage;
	ImageView imgMoveView1 = null;
	ImageView imgMoveView2 = null;
	ImageView borderImage = null;
	
	SVLayoutStyles data;
	/**
	 * Rect from the first path, in unscaled frame coordinates; when it is set, setScale puts
	 * handles on its corners instead of the view's corners.
	 */
	SSRect rectView;
	
	public SSFrameArt(Context context, float x, float y,Bitmap b) {
		super(context);
		init(context,x, y,b);
	}
	
	/**
	 * id and data are set before init, so init takes its size from data rather than from the
	 * bitmap. The bitmap is the large one already in memory if present, otherwise it is loaded by
	 * file name. data.mListPathData must be non-empty, and the clip starts at factor 1.
	 */
	public SSFrameArt(Context context, SVLayoutStyles obj) {
		super(context);
		this.id = obj.getId();
		this.data = obj;
		float x=0f;
		float y=0f;
		Bitmap b = obj.getLargeBitmap() != null ? obj.getLargeBitmap() : obj.getLargeBitmap(context, obj.getFileNameLarger());
		init(context,x, y,b);
		
		PathData pd = data.mListPathData.get(0);
		viewImage.setClip(pd.convetToListPoint(1f));
		rectView = pd.getRectView();
	}
	
	/**
	 * Replaces the child views that init added for the previous frame.
	 */
	public void setFrame(Context context, SVLayoutStyles obj){
		removeAllViews();
		// Same order as the constructor: data has to be set before init runs.
		this.id = obj.getId();
        this.data = obj;
        float x=0f;
		float y=0f;
		Bitmap b = obj.getLargeBitmap() != null ? obj.getLargeBitmap() : obj.getLargeBitmap(context, obj.getFileNameLarger());
		init(context,x, y,b);
		
		PathData pd = data.mListPathData.get(0);
		viewImage.setClip(pd.convetToListPoint(1f));
		rectView = pd.getRectView();
	}
	
	@Override
	public void init(final Context context,float x, float y,Bitmap border) {
		// The size comes from the border bitmap only when data is null.
		int w=border.getWidth();
		int h= border.getHeight();
		if(data!=null){
			 w = data.getWidthImage();
			 h= data.getHeighImage();
		}
		// 30dp in pixels, so a second call through setFrame keeps the handles' size.
		iconSize=30*TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, context.getResources().getDisplayMetrics());
		width= w;
		height= h;
		this.x = x;
		this.y = y;
		// The center is computed from the unscaled size, and setScale keeps it fixed while
		// resizing.
		centerX=this.x + w/2;
		centerY=this.y + h/2;
		
		viewImage = new SSPathView(context);
		// The image and border are inset by half a handle on each side, so the corner handles
		// overlap the frame edge. Example: w=300 and iconSize=60 put them at (30,30) with width
		// 240. setScale later resizes both to fill the whole view.
		setViewClient(viewImage,iconSize/2,iconSize/2,w - iconSize,h- iconSize);
		addView(viewImage);
		viewImage.setEventListenner(new MyFrameEventListenner(){
			 float startX;
			 float startY;
			 int mode=0;
			 
			@Override
			public boolean onTouchDown(View v, MotionEvent event) {
				// Raw screen coordinates keep the delta valid while the view itself moves; the
				// start is reset after each step so move receives step-by-step deltas.
				startX = event.getRawX();
				startY = event.getRawY();
				setActiveView(true);
				mode=1;
				return true;
			};
			
			@Override
			public boolean onTouchMove(View v, MotionEvent event) {
				if(mode==1){
					final float dx = event.getRawX() -startX;
					final float dy = event.getRawY() -startY;
					if(dx != 0 || dy != 0){
						move(dx, dy);
						startX = event.getRawX();
						startY = event.getRawY();
					}
				}
				return true;
			};
		});
		borderImage = new ImageView(context);
		borderImage.setImageBitmap(border);
		setViewClient(borderImage,iconSize/2,iconSize/2,w - iconSize,h- iconSize);
		addView(borderImage);
		
		imgDelete = new ImageView(context);
		imgDelete.setImageResource(R.drawable.ic_delete_view);
		// Handles start at delete top-left, move bottom-left and top-right, and rotate/scale
		// bottom-right; setScale may move them onto the path rect.
		setViewClient(imgDelete,0,0,iconSize,iconSize);
		addView(imgDelete);
		imgDelete.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Deletes only on release, and consumes the whole gesture.
				if(e.getAction() == MotionEvent.ACTION_UP) delete();
				return true;
			}
		});
		
		imgMoveView1 = new ImageView(context);
		imgMoveView1.setImageResource(R.drawable.ic_move_view);
		setViewClient(imgMoveView1,0,h-iconSize,iconSize,iconSize);
		addView(imgMoveView1);
		imgMoveView1.setOnTouchListener(new OnTouchListener() {
			
			 float startX;
			 float startY;
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if(e.getAction() == MotionEvent.ACTION_DOWN){
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				}else if(e.getAction() == MotionEvent.ACTION_MOVE){
					final float dx = e.getRawX() -startX;
					final float dy = e.getRawY() -startY;
					if(dx != 0 || dy != 0){
						move(dx, dy);
						startX = e.getRawX();
						startY = e.getRawY();
					}
				}
				else{
					
				}
				return true;
			}
		});
		
		imgMoveView2 = new ImageView(context);
		imgMoveView2.setImageResource(R.drawable.ic_move_view);
		setViewClient(imgMoveView2,w-iconSize,0,iconSize,iconSize);
		addView(imgMoveView2);
		imgMoveView2.setOnTouchListener(new OnTouchListener() {
			
			 float startX;
			 float startY;
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if(e.getAction() == MotionEvent.ACTION_DOWN){
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				}else if(e.getAction() == MotionEvent.ACTION_MOVE){
					final float dx = e.getRawX() -startX;
					final float dy = e.getRawY() -startY;
					if(dx != 0 || dy != 0){
						move(dx, dy);
						startX = e.getRawX();
						startY = e.getRawY();
					}
				}
				else{
					
				}
				return true;
			}
		});
		
		imgRotate = new ImageView(context);
		imgRotate.setImageResource(R.drawable.ic_resize_view);
		setViewClient(imgRotate,w-iconSize,h-iconSize,iconSize,iconSize);
		addView(imgRotate);
		imgRotate.setOnTouchListener(new OnTouchListener() {
			 private float startR;
			 
			 private float startA;
			 private float startAngle;
			 
			 private float startScale;
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Converts raw coordinates into the parent's coordinates, which centerX and
				// centerY are measured in.
				int[] p = new int[2];
				((View) getParent()).getLocationOnScreen(p);
				final float x = e.getRawX() - p[0];
				final float y = e.getRawY() - p[1];
				if(e.getAction() == MotionEvent.ACTION_DOWN){
					startR = (float)Math.hypot(x - centerX, y - centerY);
					// The angle is measured clockwise from straight up, because y grows downward:
					// a touch directly above the center gives 0°, one directly to its right gives
					// 90°.
					startA = (float)Math.toDegrees(Math.atan2(x - centerX, centerY - y));
					startAngle =_arg;
					startScale = _scale;
					mode=1;
				}else if(e.getAction() == MotionEvent.ACTION_MOVE){
					if(mode == 1){
						final float dr = (float)Math.hypot(x - centerX, y - centerY);
						// The scale follows the distance ratio: starting 100 px away at scale 1
						// and now 150 px away gives 1.5. The rotation adds the change in touch
						// angle to the starting angle.
						final float ds = dr / startR * startScale;
						
						final float dA = (float)Math.toDegrees(Math.atan2(x - centerX, centerY - y));
						_arg = startAngle + dA - startA;
						setScale(ds);
					}
				}
				else if(e.getAction() == MotionEvent.ACTION_UP){
					mode=0;
				}
				return true;
			}
		});
		
		// Lays out the frame at its unscaled size, then starts with the handles hidden.
		setViewRect(this, x,y, w, h);
		
		setActiveView(false);
	}

	@Override
	public void setImage(Bitmap b) {
		this._image= b;
		// width and height are the unscaled frame size set in init.
		viewImage.setImage(b,width,height);
	}
	
	@Override
	public void setImageFillter(Bitmap b) {
		// Passes the filtered bitmap to the view only; getImage still returns the bitmap given to
		// setImage.
		viewImage.setImageFillter(b);
	}
	
	@Override
	public Bitmap getImage() {
		return this._image;
	}
	
	@Override
	public void setActiveView(boolean active){
		// The listener is told only on activation, and the event it gets is null.
		if(mListenner != null){
			if(active) mListenner.onTouchDown(this, null);
		}
		// Only one frame stays active: the previously active one is deactivated first.
		if(activeView != this && activeView!=null && active){
			activeView.setActiveView(false);
		}
		if(active){
			activeView = this;
			imgDelete.setVisibility(View.VISIBLE);
			imgRotate.setVisibility(View.VISIBLE);
			imgMoveView1.setVisibility(View.VISIBLE);
			imgMoveView2.setVisibility(View.VISIBLE);
			
			activeView.bringToFront();
			ViewGroup p = (ViewGroup) this.getParent();
			
			// After this frame is raised, each non-frame sibling is raised again in its existing
			// order, so those views stay above all frames.
			List<View> list = new ArrayList<>();
			for(int i = 0; i < p.getChildCount(); i++){
				View v = p.getChildAt(i);
				if(!(v instanceof SSFrameArt)) {
					list.add(v);
				}
			}
			for(int i= 0; i < list.size(); i++){
				View v = list.get(i);
				v.bringToFront();
			}
		}else{
			imgDelete.setVisibility(View.GONE);
			imgRotate.setVisibility(View.GONE);
			imgMoveView1.setVisibility(View.GONE);
			imgMoveView2.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void move(float dx, float dy){
		// Shifts origin and center together, then re-runs setScale at the current scale to redo
		// the layout at the new place.
		centerX+=dx;
		centerY+=dy;
		x+=dx;
		y+=dy;
		setScale(_scale);
	}
	
	@Override
	public void setScale(float scale){
		float nwidth = width*scale;
		float nheight =height*scale;
		
		// Keeps the unscaled rect's center: width 200 at scale 1.5 becomes 300 wide, with its left
		// edge at x−50.
		float xx= x +(width-nwidth )/2;
		float yy= y +(height-nheight)/2;
		setViewRect(this,xx,yy,nwidth,nheight);
		setViewClient(borderImage,0,0,nwidth,nheight);
		setViewClient(viewImage,0,0,nwidth,nheight);
		// Without rectView, the delete handle keeps its top-left place from init.
		if(rectView != null) setViewClient(imgDelete,rectView.x*scale,rectView.y*scale,iconSize,iconSize);
		
		if(rectView != null) setViewClient(imgRotate,((float)(rectView.x+rectView.width))*scale - iconSize,((float)(rectView.y+rectView.height))*scale-iconSize,iconSize,iconSize);
		else setViewClient(imgRotate,nwidth - iconSize,nheight-iconSize,iconSize,iconSize);
		
		// With a path rect, move handle 1 sits at the rect's top-right and move handle 2 at its
		// bottom-left; without one, they use the bottom-left and top-right of the view.
		if(rectView != null) setViewClient(imgMoveView1,((float)(rectView.x + rectView.width))*scale - iconSize,((float)rectView.y)*scale, iconSize,iconSize);
		else setViewClient(imgMoveView1,0,nheight-iconSize,iconSize,iconSize);
		
		if(rectView != null) setViewClient(imgMoveView2,((float)rectView.x)*scale,((float)(rectView.y+rectView.height) )*scale -iconSize,iconSize,iconSize);
		else setViewClient(imgMoveView2,nwidth - iconSize,0,iconSize,iconSize);
		
		// The clip is rebuilt only when the scale actually changes, so plain moves skip it;
		// nwidth/width equals the new scale.
		if(data != null && _scale != scale){
			PathData pd = data.mListPathData.get(0);
			viewImage.setClip(pd.convetToListPoint(nwidth/width));
			viewImage.updateResize();
		}
		
		_scale = scale;
		// The rotation is reapplied after every relayout.
		setAngle(_arg);
	}
	
	@Override
	public String toString(){
		 // Example: id 7, center (120.6, 80.2), scale 1.5, angle 45.9 gives
		 // FRAME[id:7_x:120_y:80_s:1.5_r:45_]; the int casts drop fractions.
		 StringBuffer strBuf=new StringBuffer("FRAME");
        strBuf.append("[");
	       strBuf.append("id:").append(id);
	       strBuf.append("_x:").append((int)centerX);
	       strBuf.append("_y:").append((int)centerY);
	       strBuf.append("_s:").append(_scale);
	       strBuf.append("_r:").append((int)_arg);
	       strBuf.append("_]");
        return strBuf.toString();
	}	
	
}
