/*
 * Builds a collage on Android as a RelativeLayout. Its children are MyCollageView frames placed by
 * one of the numbered templates in setFrame, then a second MyCollageLayout built from the same
 * template (maskView), a FrameLayout for stickers and text, and optional effect and border
 * ImageViews kept on top with bringToFront. The sized constructors call setFrame with addNew true
 * to create frames; setBorderWidth later calls it with addNew false, which moves existing frames
 * by their idFrame. Style setters go to each frame child and then to maskView, and touches move
 * focus to the frame whose clip contains the point. copyAllToOtherLayout hands images, stickers
 * and overlays to another layout, and getBitmapDisplay renders the frames into one bitmap.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.FillType;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.alrivel.lib.events.MyFrameEventListenner;
import com.alrivel.lib.events.MyLayoutEventListenner;
import com.alrivel.picstyles.SSViewTextView;
import com.alrivel.until.until;

import java.util.ArrayList;
import java.util.List;

public class MyCollageLayout extends RelativeLayout {
	
	/**
	 * Receives the focused frame from setFocus and touch-down coordinates from the frame
	 * listeners; when null, focus still changes but nobody is told.
	 */
	MyLayoutEventListenner mListenner;
	
	/**
	 * Icon layouts give their frames white borders and transparent backgrounds, and setEventFrame
	 * attaches no touch listener to their frames.
	 */
	boolean isIcon = false;
	/**
	 * Read by initFrameOval, initFrameStar and initFrameFromPath instead of setFrame's borderWidth
	 * argument, so it must be stored before setFrame runs, as setBorderWidth and the six-argument
	 * constructor do.
	 */
	public int borderWidth=5;

	/**
	 * When true, addFrame gives each new frame an ALPHA_8 temp bitmap and a touch listener; the
	 * two-argument constructor and icon layouts from the six-argument constructor set it false.
	 */
	boolean bMaskView = true;
	
	public boolean isAddBackGround = false;
	/**
	 * Layer for stickers and text, sized to the whole layout; it stays null in layouts from the
	 * two-argument and AttributeSet constructors and in icons, unless copyAllToOtherLayout hands
	 * one over.
	 */
	FrameLayout _viewStikers = null;  
	/**
	 * Overlay drawn above the sticker layer; its tag tells destroy whether the image came from a
	 * resource id (tag set) or a bitmap (tag null).
	 */
	ImageView imgEffect;
	
	/**
	 * Topmost overlay, stretched over the whole layout; the same tag rule as imgEffect decides
	 * whether destroy recycles its bitmap.
	 */
	ImageView imgBorder;
	/**
	 * Frame that last took a touch or focus; the five-argument constructor seeds it with the first
	 * frame, the six-argument one leaves it null until the first touch.
	 */
	MyCollageView myViewFrameActive; 
	Context mContext;
	/**
	 * Template number given to setFrame; setBorderWidth passes it back to setFrame to re-lay the
	 * same template.
	 */
	public int id ;
	
	/**
	 * Layout built from the same template and border and added over the frames; setBorderWidth,
	 * setBorderColor, setConnerRadius and setPatternBitmap forward to it so both layers keep one
	 * geometry and style.
	 */
	MyCollageLayout maskView;
	
	/**
	 * Builds the bare layout used as maskView. It stores the template id but creates no frames, so
	 * the caller must call setFrame; with bMaskView false those frames get no temp bitmap and no
	 * listener.
	 */
	public MyCollageLayout(Context context,int id) {
		super(context);
		mContext = context;
		this.id= id ;
		// A ViewGroup skips its own onDraw by default; clearing the flag lets this layout draw.
		setWillNotDraw(false);
		bMaskView = false;
	}
	
	/**
	 * Builds a full w by h collage with the given border width: frames first, then, for non-icon
	 * layouts, the mask layout and the sticker layer above them.
	 */
	public MyCollageLayout(Context contenxt,int id,int borderWidth,int w,int h,boolean isIcon){
		super(contenxt);
		
		mContext = contenxt;
		setViewRect( this, 0, 0, w, h);
		
		this.id = id ;
		this.isIcon = isIcon ;
		
		if(isIcon)
			bMaskView = false;
		
		// Stored before setFrame because the oval, star and polygon templates read the field, not
		// the argument.
		this.borderWidth= borderWidth;
		setFrame( id, w, h,borderWidth,true);
		
		if( !isIcon){
			// Only setFrame has added children at this point, so every child is a frame and the
			// cast holds; this loop has to stay before maskView and the sticker layer are added.
			// Each frame gets an ALPHA_8 bitmap the size of its layout params, replacing the one
			// addFrame set, e.g. 305 by 600 for frame 2 of template 2 at 600 by 600 with border 5.
			for( int i=0; i<this.getChildCount(); i++ ){
				MyCollageView f = (MyCollageView)this.getChildAt(i);
               Bitmap image =  Bitmap.createBitmap(f.getLayoutParams().width,
            		   f.getLayoutParams().height,Config.ALPHA_8);
                f.setImageTempView(image);
			}
		 
			// maskView repeats the template at the same size and border; being added after the
			// frames, it draws above them.
			maskView = new MyCollageLayout(contenxt,id);
			maskView.setFrame( id, w, h,borderWidth,true);
			addView( maskView);
			 
			// Queues a redraw of the mask layout; postInvalidate can be called from any thread.
			maskView.postInvalidate();
			
			// The sticker layer is added last, so it draws above frames and mask until an effect
			// or border view is brought over it.
			if( _viewStikers == null ){
				_viewStikers = new FrameLayout( contenxt);
				setViewRect(_viewStikers,0,0,w,h);
				addView( _viewStikers);
			}
		}
		else{
			// Icon frames get a white border of the given width and a background with alpha 0,
			// which is fully transparent.
			for( int i=0; i<this.getChildCount(); i++ ){
				MyCollageView f = (MyCollageView)this.getChildAt(i);
				f.color=Color.WHITE;
				f.setBorderWidth(borderWidth);
				f.bgColor = Color.argb(0, 218, 218, 218);
			}
		}
		
		setWillNotDraw(false);	
	}
	
	/**
	 * Same build as the six-argument constructor with the border fixed at 5, which matches the
	 * field's default. bMaskView is not cleared for icons here, so icon frames still get temp
	 * bitmaps, though setEventFrame gives them no listener.
	 */
	public MyCollageLayout(Context contenxt,int id,int w,int h,boolean isIcon) {
		
		super(contenxt);
		 
		 mContext = contenxt;
		 setViewRect( this, 0, 0, w, h);
		 
		 this.id = id ;
		 this.isIcon = isIcon ;
		 
		 setFrame( id, w, h,5,true);  
		 
		 if( !isIcon){
			 for( int i=0; i<this.getChildCount(); i++ ){
				 MyCollageView f = (MyCollageView)this.getChildAt(i);
	             Bitmap image =  Bitmap.createBitmap(f.getLayoutParams().width,
	            		 f.getLayoutParams().height,Config.ALPHA_8);
	             f.setImageTempView(image);
	             // The first frame in child order becomes the active frame, so getFrameAcitve
	             // returns a frame right after construction.
	             if( myViewFrameActive ==null )
	            	 myViewFrameActive = f;
			}
			  
			 // The mask layout is built with the same fixed border of 5 as the frames.
			 maskView = new MyCollageLayout(contenxt,id);
			 maskView.setFrame( id, w, h,5,true);
			 addView( maskView);
			 
			 if( _viewStikers == null ){
				_viewStikers = new FrameLayout( contenxt);
				setViewRect(_viewStikers,0,0,w,h);
				addView( _viewStikers);
			 }
		}
		else{
			for( int i=0; i<this.getChildCount(); i++ ){
				MyCollageView f = (MyCollageView)this.getChildAt(i);
				f.color=Color.WHITE;
				// Icon border scales with width by integer division: w = 100 gives 4, and any w
				// below 25 gives 0.
				f.setBorderWidth(w/25);
				f.bgColor = Color.argb(0, 218, 218, 218);
			}
		 }
		 
		setWillNotDraw(false);	
	}
	
	/**
	 * Inflation constructor: it creates no frames, mask layout or sticker layer, so setFrame with
	 * addNew true must be called before the layout shows anything.
	 */
	public MyCollageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setWillNotDraw(false);	
	}


	public void setEventListenner(MyLayoutEventListenner listenner){
		this.mListenner = listenner;
	}
 
	/**
	 * Counts MyCollageView children only, so maskView, the sticker layer and the overlay
	 * ImageViews are left out; a layout built from template 14 reports 4.
	 */
	public int getCountFrame(){
		int count = 0;
		for( int i=0; i<this.getChildCount(); i++ ){
			View v =this.getChildAt(i);
			if( v instanceof MyCollageView )
				count++;
		}
		return count;
	}
	
	/**
	 * Stickers and text share one FrameLayout, so their order among themselves is the order they
	 * were added, with later views drawn on top.
	 */
	public void addStickerView(MyStickerView t){
		_viewStikers.addView(t);
	}
	 
	public void addText(SSViewTextView t){
		_viewStikers.addView(t);
	}
	
	public FrameLayout getViewSticker(){
		
		return _viewStikers;
	}
	
	public MyCollageView getFrameAcitve(){
		
		return myViewFrameActive;
	}
		
	/**
	 * Fills layoutTo's empty frames with this layout's images, then hands over the sticker layer
	 * and overlays and copies border colour, width and radius. w and h are the size at which
	 * layoutTo's template is re-laid.
	 */
	public void copyAllToOtherLayout(MyCollageLayout layoutTo,int w,int h) {
		
		// Each source frame with an image goes to the first target frame, in child order, whose
		// image is still null. The break stops one source image from filling several targets;
		// source images left over once the target has no empty frames are dropped.
		for( int i=0; i<this.getChildCount(); i++ ){
			View v = this.getChildAt(i);
			if( v instanceof MyCollageView ){
				MyCollageView vt = (MyCollageView)v;
				if( vt.getImage() != null ){
					for( int i2=0; i2< layoutTo.getChildCount(); i2++ ){
						View v2 = layoutTo.getChildAt(i2);
						if( v2 instanceof MyCollageView ){
							MyCollageView vt2 = (MyCollageView)v2;
							if( vt2.getImage() ==null ){
								 // The image is reloaded from the source frame's temp path through
								 // until.getBitmap with 400 and 400, then scaled by resizeBitmap
								 // to cover the target frame. The path is copied to the target
								 // only when the load returns a bitmap.
								 Bitmap b = until.getBitmap(vt.get_pathTempImage(),400, 400);
								 if(b!=null){
									 b = resizeBitmap(b,vt2);
									 vt2.setImageView(b);
									 vt2.set_pathTempImage(vt.get_pathTempImage());
								 }

								 // The filtered image, when present, is scaled and copied even if
								 // reloading the original returned null.
								 if(vt.getImageFilter()!=null){
									 b = resizeBitmap(vt.getImageFilter(),vt2);
									 vt2.setImageFilter(b);
								 }
								break;
							}
						}
					}
				}
			}
		}
        
		// The sticker layer is moved, not copied. layoutTo's own layer is removed, this layer
		// becomes both its child and its field, and bringToFront lifts it above layoutTo's frames
		// and mask. Afterwards this layout still holds the field reference but no longer has the
		// view as a child.
		this.removeView(this._viewStikers);
		layoutTo.removeView(layoutTo._viewStikers);
		layoutTo.addView(_viewStikers);
		layoutTo._viewStikers = _viewStikers;
		_viewStikers.bringToFront();
		// setBorderWidth re-lays layoutTo's frames at w by h with this layout's width, so the
		// target's frames take the new geometry before the overlays arrive.
		layoutTo.setBorderColor(this.getBorderColor());
		layoutTo.setBorderWidth(this.borderWidth,w,h);
		layoutTo.setConnerRadius(this.getConnerRadius());
		
		// Each overlay is removed from this layout first, because a View that still has a parent
		// cannot be added to another. The adopting setters then restack stickers, effect and
		// border in that order.
		if(imgEffect!=null){
			this.removeView(imgEffect);
			layoutTo.setImageEffectsView(imgEffect);
		}
		
		if(imgBorder!=null){
			this.removeView(imgBorder);
			layoutTo.setImageBorder(imgBorder);
		}
		
		System.gc();
	}
	
	/**
	 * Shows a resource image stretched with FIT_XY over the whole layout; an existing border view
	 * is reused and only its image changes.
	 */
	public void setImageBorder(Integer resId){
		
		if(imgBorder==null){
			imgBorder = new ImageView(mContext);
			imgBorder.setImageResource(resId);
			imgBorder.setScaleType(ScaleType.FIT_XY);
			
			// MATCH_PARENT with zero margins makes the overlay cover the same area as the layout.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(lp);
			addView(imgBorder);
		}
		else{
			imgBorder.setImageResource(resId);
		}
		// The tag marks a shared resource image, which destroy must not recycle.
		imgBorder.setTag(resId);
		
		// Each bringToFront moves a child to the end of the drawing order, so bringing the effect
		// up first and the border second leaves the border on top with the effect just below it.
		if(imgEffect!=null)
			imgEffect.bringToFront();
		
		if(imgBorder!=null)
			imgBorder.bringToFront();
	}
	
	/**
	 * Takes a view the caller supplies as the border, as copyAllToOtherLayout does. The view keeps
	 * its tag, so destroy still tells resource images from bitmaps, and it must have no parent
	 * when added.
	 */
	public void setImageBorder(ImageView image){
		
		if(imgBorder==null){
			imgBorder = image;
			
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(lp);
			addView(imgBorder);
		}	
		else{
			// The old border view is detached and the field cleared, so the recursive call takes
			// the first branch once. The old view's bitmap is not recycled here.
			this.removeView(imgBorder);
			imgBorder=null;
			setImageBorder( image);
		}
		
		if(imgEffect!=null)
			imgEffect.bringToFront();
		if(imgBorder!=null)
			imgBorder.bringToFront();
	}
	
	@SuppressWarnings("deprecation")
	public void setImageBorders(Bitmap image){
				
		if(imgBorder==null){
			imgBorder = new ImageView(mContext);
			imgBorder.setImageBitmap(image);
			imgBorder.setScaleType(ScaleType.FIT_XY);
			
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(lp);
			addView(imgBorder);
		}
		else{
			imgBorder.setImageBitmap(image);
		}
		imgBorder.setTag(null);
		
		if(imgEffect!=null)
			imgEffect.bringToFront();
		
		if(imgBorder!=null)
			imgBorder.bringToFront();
	}
	
	 /**
	  * Returns the colour of the first frame child, since setBorderColor gives every frame the
	  * same colour; a layout with no frames reports white.
	  */
	 public int getBorderColor() {
		 for( int i=0; i<this.getChildCount(); i++ ){
			View v = this.getChildAt(i);
			if( v instanceof MyCollageView ){
				MyCollageView vf = (MyCollageView)v;
				return vf.color;
			}
		 }
		 return Color.WHITE;
	 }
	 
	 /**
	  * Applies the radius to each frame and then to maskView; maskView has no maskView of its own,
	  * so the forwarding stops after one level.
	  */
	 public void setConnerRadius(int radius) {
		 for( int i=0; i<this.getChildCount(); i++ ){
			View v = this.getChildAt(i);
			if( v instanceof MyCollageView ){
				MyCollageView vf = (MyCollageView)v;
				vf.setConnerRadius(radius);
			}
		 }
		 if(maskView!=null)
			 maskView.setConnerRadius(radius);
	 }
	
	/**
	 * The same Bitmap object is passed to every frame and to maskView, then this layout is
	 * redrawn.
	 */
	public void setPatternBitmap(Bitmap b) {
		
		for( int i=0; i<this.getChildCount(); i++ ){
			View v = this.getChildAt(i);
			if( v instanceof MyCollageView ){
				MyCollageView vf = (MyCollageView)v;
				vf.setPatternBitmap(b);
			}
		}
		if(maskView!=null)
			 maskView.setPatternBitmap(b);
		
		invalidate();
	 }
	 
	 /**
	  * Reads the radius of the first frame child, as setConnerRadius gives every frame the same
	  * value; 0 when there are no frames.
	  */
	 public int getConnerRadius() {
		 for( int i=0; i<this.getChildCount(); i++ ){
			View v = this.getChildAt(i);
			if( v instanceof MyCollageView ){
				MyCollageView vf = (MyCollageView)v;
				return vf.radius;
			}
		 }
		 return 0;
	 }
	    
	 
	 /**
	  * Each frame is recoloured and redrawn on its own, then the mask layout gets the colour and
	  * this layout is redrawn as well.
	  */
	 public void setBorderColor(int color) {
		 for( int i=0; i<this.getChildCount(); i++ ){
			View v = this.getChildAt(i);
			if( v instanceof MyCollageView ){
				MyCollageView vf = (MyCollageView)v;
				vf.setBorderColor(color);
				
				vf.invalidate();
			}
		 }
		 if(maskView!=null)
			 maskView.setBorderColor(color);
		 
		 invalidate();
	 }
	 
	 /**
	  * Stores the width before calling setFrame with addNew false, because the oval, star and
	  * polygon templates read the field. Example: template 2 at 600 by 600 going from border 5 to
	  * 10 moves frame 2 from x 295, width 305 to x 290, width 310.
	  */
	 public void setBorderWidth(int borderWidth,int w,int h) {
		 this.borderWidth = borderWidth;
		 setFrame( this.id, w, h,borderWidth,false);
		 
		 // The mask layout is re-laid with the same width, so its frames stay in line with the
		 // visible frames.
		 if(maskView!=null)
			 maskView.setBorderWidth(borderWidth, w, h);
		 
		 for( int i=0; i<this.getChildCount(); i++ ){
			 View v = this.getChildAt(i);
			 if( v instanceof MyCollageView ){
				 MyCollageView vf = (MyCollageView)v;
			     vf.invalidate();
			 }
		 }
		 
	 }
	 public int getBorderWidth() {
		 return borderWidth;
	 }
	
	 /**
	  * Places a child by margins from the layout's top-left corner (ALIGN_PARENT_TOP, leftMargin
	  * x, topMargin y) at an exact width and height; setting new params asks for a new layout
	  * pass.
	  */
	 private void setViewRect(View vf,int x,int y,int width,int height){
		    LayoutParams lp = new LayoutParams(width,height);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.leftMargin = x ;
			lp.topMargin =  y ;
			lp.height = height ;
			lp.width = width ;
			vf.setLayoutParams(lp);
	 } 
	 
	 /**
	  * Same placement as the other setViewRect, reading x, y, width and height from the rectangle.
	  */
	 private void setViewRect(View vf,SSRect rec){
		    LayoutParams lp = new LayoutParams(rec.width,rec.height);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.leftMargin = rec.x ;
			lp.topMargin =  rec.y ;
			lp.height = rec.height ;
			lp.width = rec.width ;
			vf.setLayoutParams(lp);
	 } 
	 
	 /**
	  * Shows a bitmap as a CENTER_CROP overlay over the whole layout. ImageView.setAlpha(int)
	  * takes 0 to 255, so 70 draws it at about 27% opacity (70 / 255 ≈ 0.27). The null tag lets
	  * destroy recycle the bitmap.
	  */
	 public void setImageEffects(Bitmap b){
		 
		 if(imgEffect==null){
			 imgEffect = new ImageView(mContext);
			 imgEffect.setImageBitmap(b);
			 imgEffect.setScaleType(ScaleType.CENTER_CROP);
			 
			 LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			 lp.setMargins(0, 0, 0, 0);
			 imgEffect.setLayoutParams(lp);
			 imgEffect.setAlpha(70);
			 addView(imgEffect);
		 }
		 else{
			 imgEffect.setImageBitmap(b);
		 }
		 imgEffect.setTag(null);
		 
		 // Restacks as stickers, then effect, then border, so the effect covers the stickers and
		 // the border covers both.
		 if(_viewStikers!=null)
			 _viewStikers.bringToFront();
		 
		 if(imgEffect!=null)
			 imgEffect.bringToFront();
			
		 if(imgBorder!=null)
			 imgBorder.bringToFront();
	 }
	 
	 /**
	  * Resource form of setImageEffects; tagging the view with resId keeps destroy from recycling
	  * the bitmap behind a shared resource.
	  */
	 public void setImageEffects(int resId){
		 
		 if(imgEffect==null){
			 imgEffect = new ImageView(mContext);
			 imgEffect.setImageResource(resId);
			 imgEffect.setScaleType(ScaleType.CENTER_CROP);
			 
			 LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			 lp.setMargins(0, 0, 0, 0);
			 imgEffect.setLayoutParams(lp);
			 imgEffect.setAlpha(70);
			 addView(imgEffect);
		 }
		 else{
			 imgEffect.setImageResource(resId);
		 }
		 imgEffect.setTag(resId);
		 
		 if(_viewStikers!=null)
			 _viewStikers.bringToFront();
		 
		 if(imgEffect!=null)
			 imgEffect.bringToFront();
		 
		 if(imgBorder!=null)
			 imgBorder.bringToFront();
	 }
	 
	 /**
	  * Takes a caller's view as the effect overlay, as copyAllToOtherLayout does. An existing
	  * effect view is removed and the method runs again with the field cleared, and the view's
	  * alpha is set to 70 again whatever it was before.
	  */
	 public void setImageEffectsView(ImageView image){
		 
		 if(imgEffect==null){
			 imgEffect = image;
			 LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			 lp.setMargins(0, 0, 0, 0);
			 imgEffect.setLayoutParams(lp);
			 imgEffect.setAlpha(70);
			 addView(imgEffect);
		 }	
		 else{
			 this.removeView(imgEffect);
			 imgEffect=null;
			 setImageEffectsView( image);
		 }
	 
		 if(_viewStikers!=null)
			 _viewStikers.bringToFront();
		 
		 if(imgEffect!=null)
			 imgEffect.bringToFront();
		 
		 if(imgBorder!=null)
			 imgBorder.bringToFront();
	 }
	
	/**
	 * Makes f the active frame and reports it to the listener. It then clears the active flag on
	 * any other frame that had it, redrawing those frames and f, so at most one frame stays active
	 * after the call.
	 */
	private void setFocus(MyCollageView f){
		myViewFrameActive = f;
		f.setFrameActive( true);
		if(mListenner!=null)
		  mListenner.onFocus(f);
		for( int i=0; i<this.getChildCount(); i++ ){
			View v=this.getChildAt(i);
			if( v instanceof MyCollageView ){
				if( v != f ){
					MyCollageView vf= (MyCollageView)v;
					if( vf.isActived() ){
						vf.setFrameActive( false);
						vf.invalidate();
						
					}
				}
			}
		}
		f.invalidate();
	}
	
	/**
	 * Attaches a touch listener to frame f on non-icon layouts. Each listener captures its own f,
	 * so a press is first judged against the frame that received it.
	 */
	private void setEventFrame(MyCollageView f){
		
		if( !isIcon){
			f.setEventListenner( new MyFrameEventListenner() {
				
				@Override
				public boolean onTouchDown( View view, MotionEvent event) {
					float x = event.getX();
					float y = event.getY();
					
					// Inside f's clip, a press on a frame that is already active goes to the
					// layout listener with f's own coordinates. A press on an inactive frame only
					// moves focus, so selecting a frame and acting on it take two presses.
					if( f.contains(x, y)){
						myViewFrameActive = f;
						if( f.isActived() )
						{
							if( mListenner !=null)
								mListenner.onTouchDown(x, y);
						}
						else{
							setFocus(f);
						}
					}
					else{
						// Touch outside this frame's clip: hand it to the sibling frame under the point
						Point p = f.convetPointToParent( (int)x, (int)y);
						// Siblings are tried in child order and the first whose clip contains the
						// converted point wins, so the listener gets that sibling's own
						// coordinates. This matters where frames overlap by borderWidth or where a
						// polygon frame's bounding box covers a neighbour. If no sibling matches,
						// nothing changes focus.
						for( int i=0; i< getChildCount(); i++ ){
							View v = getChildAt(i);
							if( v instanceof MyCollageView ){
								if( v != f){
									MyCollageView vf = (MyCollageView)v;
									
									Point pf = vf.convetPointClient(p);
									if( vf.contains( pf.x, pf.y)){
										myViewFrameActive = vf;
										if( vf.isActived() ){
											if( mListenner !=null)
												mListenner.onTouchDown(pf.x, pf.y);
										}
										else{
											setFocus(vf);
										}
										return true;
									}
								}
							}
						}
					}
					return true;
				}
				
				@Override
				public boolean onTouchMove( View v, MotionEvent event) {
					return true;
				}
			});
		}
	}
	
    /**
     * idFrame is the child count right after addView, so on an empty layout frames get 1, 2, 3 in
     * call order. setFrame's re-layout finds frames by these numbers, which only line up when
     * frames are the first children added.
     */
    private void addFrame(int x,int y,int width,int height,int borderWidth){

		   MyCollageView f = new MyCollageView(mContext,borderWidth,width,height);
		   addView( f);
		   f.idFrame = this.getChildCount();
		   setViewRect(f, x, y, width, height);
		   
		   // The temp bitmap is sized from the params just set, e.g. 300 by 600 for template 2's
		   // first frame at 600 by 600; the touch listener is attached in the same step.
		   if(bMaskView){
			   Bitmap image =  Bitmap.createBitmap(f.getLayoutParams().width,f.getLayoutParams().height,Config.ALPHA_8);
               f.setImageTempView(image);
			   setEventFrame( f);
		   }
    }
	 
    /**
     * Same as the other addFrame but returns the frame, so the oval, star and polygon helpers can
     * set its clip.
     */
    private MyCollageView addFrame(SSRect rec,int borderWidth){

	   MyCollageView f = new MyCollageView(mContext,borderWidth,rec.width,rec.height);
	   addView( f);
	   f.idFrame = this.getChildCount();
	   setViewRect(f,rec);
	   
	   if(bMaskView){
		   Bitmap image =  Bitmap.createBitmap(f.getLayoutParams().width,f.getLayoutParams().height,Config.ALPHA_8);
                 f.setImageTempView(image);
		   setEventFrame( f);
	   }
	   
	   return f;
    }
    
	// Builds the frames of collage template id, or re-lays out the existing frames when addNew is false
	public void setFrame( int id,int w,int h,int borderWidth,boolean addNew){
		 // Rectangle templates overlap neighbours by borderWidth: a frame that starts at a split
		 // begins borderWidth before it and is borderWidth larger, so it still ends at the far
		 // edge. The figures below use w = h = 600 and borderWidth = 5, so w/3 = 200, w/2 = 300
		 // and w*2/3 = 400. With addNew false, every frame gets the new border width, and only
		 // frames whose idFrame the case names are moved.
		 switch( id ){
		 // One frame over the whole layout, 600 by 600, both when creating and when re-laying.
		 case 0:
		 {
			 if(addNew){
	              addFrame(0, 0, w, h,borderWidth);
			 }
			 else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0,0,w,h);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			 }
		}
			break; 
		// Created at full size, but re-laid at height h - h/10, e.g. 600 - 60 = 540, leaving a
		// strip at the bottom.
		case 1:{
			
			if(addNew){
				addFrame(0, 0, w, h,borderWidth);	
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0,0,w,h-h/10);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			 }
		  }
			 break; 

		// Two columns: frame 1 at x 0, width 300; frame 2 at x 295, width 305, which ends at 600
		// and overlaps frame 1 by 5.
		case 2: {

			SSRect rec1 = new SSRect(0,0,(w/2),h);
			SSRect rec2 = new SSRect((w/2)-borderWidth,0,(w/2)+borderWidth,h);
		  
			if(addNew){
			   addFrame(rec1,borderWidth);
			   addFrame(rec2,borderWidth);
		    }
	    	else{
			 for( int i=0; i<this.getChildCount(); i++ ){
				View v=this.getChildAt(i);
				if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec2);
						}
					vf.setBorderWidth(borderWidth);
				    }
			     }
	            }
	     }
		 break;
		// Narrow left column 200 wide; right frame from x 195, width 600 - 200 + 5 = 405, ending
		// at 600.
		case 3:
		{
			 if(addNew){
	              addFrame(0, 0, w/3, h,borderWidth);
	              addFrame((w/3)-borderWidth, 0, w-(w/3)+borderWidth, h,borderWidth);
			 }
			 else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0,0,w/3,h);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,(w/3)-borderWidth,0,w-(w/3)+borderWidth,h);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			 }
		}
			break;
		// Two rows: frame 1 at y 0, height 300; frame 2 at y 295, height 305.
		case 4:
		{
			 if(addNew){
				 addFrame(0, 0, w, h/2,borderWidth);
			     addFrame(0, (h/2)-borderWidth, w, (h/2)+borderWidth,borderWidth);
			 }
			 else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf, 0, 0,w,h/2);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/2)-borderWidth,w,(h/2)+borderWidth);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			 }
		}
			break;
		// Short top row 200 high; lower frame from y 195, height 405.
		case 5:
		{
			if(addNew){
				addFrame(0, 0, w, h/3,borderWidth);
			    addFrame(0, (h/3)-borderWidth, w, (h-(h/3))+borderWidth,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w,h/3);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/3)-borderWidth,w,(h-(h/3))+borderWidth);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
			break;
		// Left column split into two rows 300 wide, (0,0,300,300) and (0,295,300,305); frame 3 is
		// a full-height right column at x 295, width 305.
		case 6:
		{
			if(addNew){
				addFrame(0, 0, w/2, h/2,borderWidth);
				addFrame(0, (h/2)-borderWidth, w/2, (h/2)+borderWidth,borderWidth);
				addFrame((w/2)-borderWidth, 0, (w/2)+borderWidth, h,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/2,h/2);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/2)-borderWidth,w/2,(h/2)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w/2)-borderWidth, 0,(w/2)+borderWidth,h);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
			break;
		// Full-height left column 200 wide; the right part is split into rows at x 195, width 405:
		// y 0 height 300, and y 295 height 305.
		case 7:
		{
			if(addNew){
	              addFrame(0, 0, w/3, h,borderWidth);
	              addFrame((w/3)-borderWidth, 0, w-(w/3)+borderWidth, h/2,borderWidth);
	              addFrame((w/3)-borderWidth, (h/2)-borderWidth, w-(w/3)+borderWidth, (h/2)+borderWidth,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/3,h);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,(w/3)-borderWidth, 0, w-(w/3)+borderWidth, h/2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w/3)-borderWidth, (h/2)-borderWidth,w-(w/3)+borderWidth, (h/2)+borderWidth);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
			break;
		// Full-width top row 300 high; the bottom row is split at x 300 into (0,295,300,305) and
		// (295,295,305,305).
		case 8:
		{
			if(addNew){
				  addFrame(0, 0, w,h/2,borderWidth);
			      addFrame(0, (h/2)-borderWidth, w/2, (h/2)+borderWidth,borderWidth);
			      addFrame((w/2)-borderWidth, (h/2)-borderWidth, (w/2)+borderWidth, (h/2)+borderWidth,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w,h/2);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/2)-borderWidth, w/2, (h/2)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w/2)-borderWidth, (h/2)-borderWidth,(w/2)+borderWidth, (h/2)+borderWidth);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
			break;
		// Frame 1 top-left 300 by 300, frame 2 a full-width bottom row at y 295, frame 3 top-right
		// at x 295; frame 2 is created before the top-right cell.
		case 9:
		{
			if(addNew){
				  addFrame(0, 0, w/2,h/2,borderWidth);
			      addFrame(0, (h/2)-borderWidth, w, (h/2)+borderWidth,borderWidth);
			      addFrame((w/2)-borderWidth, 0, (w/2)+borderWidth, h/2,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/2,h/2);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/2)-borderWidth, w,(h/2)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w/2)-borderWidth, 0,(w/2)+borderWidth, h/2);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Top row two thirds high: h*2/3 = 400. Bottom row y 395, height 600 - 400 + 5 = 205,
		// split into x 0 width 300 and x 295 width 305.
		case 10:
		{
			if(addNew){
				  addFrame(0, 0, w,h*2/3,borderWidth);
			      addFrame(0, (h*2/3)-borderWidth, w/2,h-(h*2/3)+borderWidth,borderWidth);
			      addFrame((w/2)-borderWidth,(h*2/3)-borderWidth,(w/2)+borderWidth, h-(h*2/3)+borderWidth,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w,h*2/3);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h*2/3)-borderWidth, w/2,h-(h*2/3)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w/2)-borderWidth,(h*2/3)-borderWidth,(w/2)+borderWidth, h-(h*2/3)+borderWidth);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Left column 200 wide split into rows at y 300; frame 3 is a full-height right column at
		// x 195, width 405.
		case 11:
		{
			if(addNew){
				  addFrame(0, 0, w/3,h/2,borderWidth);
			      addFrame(0, (h/2)-borderWidth, w/3, (h/2)+borderWidth,borderWidth);
			      addFrame((w/3)-borderWidth, 0, w-(w/3)+borderWidth, h,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/3,h/2);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/2)-borderWidth, w/3,(h/2)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w/3)-borderWidth, 0,w-(w/3)+borderWidth, h);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Three columns: (0, 200 wide), (195, 205 wide) and (395, 600 - 400 + 5 = 205 wide), all
		// full height.
		case 12:
		{
			if(addNew){
				  addFrame(0, 0, w/3,h,borderWidth);
			      addFrame((w/3)-borderWidth, 0, (w/3)+borderWidth,h,borderWidth);
			      addFrame((w*2/3)-borderWidth,0,w-(w*2/3)+borderWidth, h,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/3,h);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,(w/3)-borderWidth, 0, (w/3)+borderWidth,h);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w*2/3)-borderWidth,0,w-(w*2/3)+borderWidth, h);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Three full-width rows: y 0 height 200, y 195 height 205, y 395 height 205.
		case 13:
		{
			if(addNew){
				  addFrame(0, 0, w,h/3,borderWidth);
			      addFrame(0, (h/3)-borderWidth, w, (h/3)+borderWidth,borderWidth);
			      addFrame(0,(h*2/3)-borderWidth,w, h-(h*2/3)+borderWidth,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w,h/3);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/3)-borderWidth, w,(h/3)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,0, (h*2/3)-borderWidth,w,h-(h*2/3)+borderWidth);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Two by two grid: (0,0,300,300), (295,0,305,300), (0,295,300,305) and (295,295,305,305),
		// numbered across the top row first.
		case 14:
		{
			if(addNew){
				  addFrame(0, 0, w/2,h/2,borderWidth);
			      addFrame((w/2)-borderWidth, 0, (w/2)+borderWidth,h/2,borderWidth);
			      addFrame(0,(h/2)-borderWidth,w/2, (h/2)+borderWidth,borderWidth);
			      addFrame((w/2)-borderWidth,(h/2)-borderWidth,(w/2)+borderWidth, (h/2)+borderWidth,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/2,h/2);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,(w/2)-borderWidth, 0, (w/2)+borderWidth, h/2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,0,(h/2)-borderWidth,w/2, (h/2)+borderWidth);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,(w/2)-borderWidth,(h/2)-borderWidth,(w/2)+borderWidth, (h/2)+borderWidth);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Left column 200 wide split into three rows (y 0, 195, 395); frame 4 fills the right from
		// x 195, width 405, full height.
		case 15:
		{
			if(addNew){
				  addFrame(0, 0, w/3,h/3,borderWidth);
			      addFrame(0, (h/3)-borderWidth, w/3,(h/3)+borderWidth,borderWidth);
			      addFrame(0,(h*2/3)-borderWidth,w/3, h-(h*2/3)+borderWidth,borderWidth);
			      addFrame((w/3)-borderWidth,0,w-(w/3)+borderWidth, h,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/3,h/3);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/3)-borderWidth, w/3,(h/3)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf, 0,(h*2/3)-borderWidth,w/3, h-(h*2/3)+borderWidth);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,(w/3)-borderWidth,0,w-(w/3)+borderWidth, h);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Left column split into two rows at y 300, then two full-height columns at x 195 and x
		// 395, each 205 wide.
		case 16:
		{
			if(addNew){
				  addFrame(0, 0, w/3,h/2,borderWidth);
			      addFrame(0, (h/2)-borderWidth, w/3,(h/2)+borderWidth,borderWidth);
			      addFrame((w/3)-borderWidth,0, (w/3)+borderWidth,h,borderWidth);
			      addFrame((w*2/3)-borderWidth,0,w-(w*2/3)+borderWidth, h,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/3,h/2);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,0, (h/2)-borderWidth, w/3,(h/2)+borderWidth);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w/3)-borderWidth,0,(w/3)+borderWidth, h);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,(w*2/3)-borderWidth, 0,w-(w*2/3)+borderWidth, h);
						}
						vf.setBorderWidth(borderWidth);
					 }
				 }
			}
		}
		  break;
		// Two full-height columns 200 and 205 wide; the third column at x 395 is split into rows
		// at y 300.
		case 17:
		{
			if(addNew){
				  addFrame(0, 0, w/3,h,borderWidth);
			      addFrame((w/3)-borderWidth,0,(w/3)+borderWidth,h,borderWidth);
			      addFrame((w*2/3)-borderWidth,0,w-(w*2/3)+borderWidth, h/2,borderWidth);
			      addFrame((w*2/3)-borderWidth,(h/2)-borderWidth,w-(w*2/3)+borderWidth, (h/2)+borderWidth,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,0, 0,w/3,h);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,(w/3)-borderWidth, 0, (w/3)+borderWidth, h);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,(w*2/3)-borderWidth, 0, w-(w*2/3)+borderWidth, h/2);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,(w*2/3)-borderWidth,(h/2)-borderWidth,w-(w*2/3)+borderWidth, (h/2)+borderWidth);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Outer columns full height, (0,0,200,600) and (395,0,205,600); the middle column at x 195
		// is split into frame 2 above y 300 and frame 4 below. Frame 3 is the right column, not
		// the lower middle cell.
		case 18:
		{
			SSRect rec1 = new SSRect(0,0,(w/3),h);
			SSRect rec2 = new SSRect((w/3)-borderWidth,0,(w/3)+borderWidth,h/2);
			SSRect rec3 = new SSRect((w*2/3)-borderWidth,0,w-(w*2/3)+borderWidth,h);
			SSRect rec4 = new SSRect((w/3)-borderWidth,(h/2)-borderWidth,(w/3)+borderWidth,(h/2)+borderWidth);

			if(addNew){
				 addFrame(rec1,borderWidth);
			     addFrame(rec2,borderWidth);
			     addFrame(rec3,borderWidth);
			     addFrame(rec4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row split at x 300 into frames 1 and 4, with two full-width rows below at y 195 and
		// y 395, each 205 high.
		case 19:
		{
			SSRect rec1 = new SSRect(0,0,w/2,h/3);
			SSRect rec2 = new SSRect(0,(h/3)-borderWidth,w,(h/3)+borderWidth);
			SSRect rec3 = new SSRect(0,(h*2/3)-borderWidth,w,h-(h*2/3)+borderWidth);
			SSRect rec4 = new SSRect((w/2)-borderWidth,0,(w/2)+borderWidth,h/3);

			if(addNew){
				 addFrame(rec1,borderWidth);
			     addFrame(rec2,borderWidth);
			     addFrame(rec3,borderWidth);
			     addFrame(rec4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Full-width top and bottom rows with the middle row at y 195 split at x 300 into frame 2
		// (left) and frame 4 (right).
		case 20:
		{
			SSRect rec1 = new SSRect(0,0,w,h/3);
			SSRect rec2 = new SSRect(0,(h/3)-borderWidth,w/2,(h/3)+borderWidth);
			SSRect rec3 = new SSRect(0,(h*2/3)-borderWidth,w,h-(h*2/3)+borderWidth);
			SSRect rec4 = new SSRect((w/2)-borderWidth,(h/3)-borderWidth,(w/2)+borderWidth,(h/3)+borderWidth);

			if(addNew){
				 addFrame(rec1,borderWidth);
			     addFrame(rec2,borderWidth);
			     addFrame(rec3,borderWidth);
			     addFrame(rec4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Two full-width rows on top (y 0 and y 195); the bottom row at y 395 is split at x 300.
		case 21:
		{
			SSRect rec_1 = new SSRect(0,0,w,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/2,h-(h*2/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/2)-borderWidth,(h*2/3)-borderWidth,(w/2)+borderWidth,h-(h*2/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row at x 0 width 200 and x 195 width 405; bottom row at x 0 width 400 and x 395
		// width 205. Both rows have height about 300, so the vertical seams differ between rows.
		case 22:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/2);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h/2);
			SSRect rec_3 = new SSRect(0,(h/2)-borderWidth,(w*2/3),(h/2)+borderWidth);
			SSRect rec_4 = new SSRect((w*2/3)-borderWidth,(h/2)-borderWidth,(w/3)+borderWidth, (h/2)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row (0,0,400,300) and (395,0,205,300); bottom row (0,295,200,305) and
		// (195,295,405,305), the reverse of template 22.
		case 23:
		{
			SSRect rec_1 = new SSRect(0,0,w*2/3,h/2);
			SSRect rec_2 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/2);
			SSRect rec_3 = new SSRect(0,(h/2)-borderWidth,w/3,(h/2)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h/2)-borderWidth,(w*2/3)+borderWidth,(h/2)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Four cells that meet in a pinwheel: (0,0,300,200), (295,0,305,400), (0,195,300,405) and
		// (295,395,305,205).
		case 24:
		{
			SSRect rec_1 = new SSRect(0,0,w/2,h/3);
			SSRect rec_2 = new SSRect((w/2)-borderWidth,0,(w/2)+borderWidth,h*2/3);
			SSRect rec_3 = new SSRect(0,(h/3)-borderWidth,w/2,(h*2/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/2)-borderWidth,(h*2/3)-borderWidth,(w/2)+borderWidth,(h/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Pinwheel the other way: (0,0,300,400), (295,0,305,200), (0,395,300,205) and
		// (295,195,305,405).
		case 25:
		{
			SSRect rec_1 = new SSRect(0,0,w/2,h*2/3);
			SSRect rec_2 = new SSRect((w/2)-borderWidth,0,(w/2)+borderWidth,h/3);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/2,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/2)-borderWidth,(h/3)-borderWidth,(w/2)+borderWidth,(h*2/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// (0,0,200,400), (195,0,405,200), (0,395,200,205) and (195,195,405,405); the bottom-right
		// frame is the largest.
		case 26:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h*2/3);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h/3);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w*2/3)+borderWidth,(h*2/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// (0,0,200,200), (195,0,405,400), (0,195,200,405) and (195,395,405,205); the top-right
		// frame is the largest.
		case 27:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h*2/3);
			SSRect rec_3 = new SSRect(0,(h/3)-borderWidth,w/3,(h*2/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w*2/3)+borderWidth,(h/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Full-width top frame 400 high; the bottom row at y 395 is split into three columns at x
		// 0, 195 and 395.
		case 28:
		{
			SSRect rec_1 = new SSRect(0,0,w,h*2/3);
			SSRect rec_2 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w*2/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Frame 1 is the large lower area (0,195,600,405); frames 2 to 4 are three top cells 200
		// high at x 0, 195 and 395.
		case 29:
		{
			SSRect rec_1 = new SSRect(0,(h/3)-borderWidth,w,(h*2/3)+borderWidth);
			SSRect rec_2 = new SSRect(0,0,w/3,h/3);
			SSRect rec_3 = new SSRect((w/3)-borderWidth,0,(w/3)+borderWidth,h/3);
			SSRect rec_4 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/3);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Large left frame 400 wide, full height; the right column at x 395 is stacked in three
		// cells at y 0, 195 and 395.
		case 30:
		{
			SSRect rec_1 = new SSRect(0,0,w*2/3,h);
			SSRect rec_2 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/3);
			SSRect rec_3 = new SSRect((w*2/3)-borderWidth,(h/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w*2/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Four full-height columns: w/4 = 150, so x 0 (150 wide), then x 145, 295 and 445, each
		// 155 wide.
		case 31:
		{
			SSRect rec_1 = new SSRect(0,0,w/4,h);
			SSRect rec_2 = new SSRect((w/4)-borderWidth,0,(w/4)+borderWidth,h);
			SSRect rec_3 = new SSRect((w/2)-borderWidth,0,(w/4)+borderWidth,h);
			SSRect rec_4 = new SSRect((w*3/4)-borderWidth,0,(w/4)+borderWidth,h);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Four full-width rows at y 0 (150 high), then y 145, 295 and 445, each 155 high.
		case 32:
		{
			SSRect rec_1 = new SSRect(0,0,w,h/4);
			SSRect rec_2 = new SSRect(0,(h/4)-borderWidth,w,(h/4)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h/2)-borderWidth,w,(h/4)+borderWidth);
			SSRect rec_4 = new SSRect(0,(h*3/4)-borderWidth,w,(h/4)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top-left 200 by 200; top strip (195,0,405,200); left strip (0,195,200,405); large
		// bottom-right (195,195,405,405).
		case 33:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h/3);
			SSRect rec_3 = new SSRect(0,(h/3)-borderWidth,w/3,(h*2/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w*2/3)+borderWidth,(h*2/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row (0,0,200,400) and (195,0,405,400); bottom row at y 395, 205 high, split at x
		// 200.
		case 34:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h*2/3);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h*2/3);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w*2/3)+borderWidth,(h/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Large top-left (0,0,400,400), a right column cell (395,0,205,400), and a bottom row
		// split at x 200.
		case 35:
		{
			SSRect rec_1 = new SSRect(0,0,w*2/3,h*2/3);
			SSRect rec_2 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h*2/3);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w*2/3)+borderWidth,(h/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row (0,0,400,200) and (395,0,205,200); lower row (0,195,200,405) and
		// (195,195,405,405).
		case 36:
		{
			SSRect rec_1 = new SSRect(0,0,w*2/3,h/3);
			SSRect rec_2 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/3);
			SSRect rec_3 = new SSRect(0,(h/3)-borderWidth,w/3,(h*2/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w*2/3)+borderWidth,(h*2/3)+borderWidth);

			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Two top halves 400 high, then three bottom cells 205 high at x 0, 195 and 395.
		case 37:
		{
			SSRect rec_1 = new SSRect(0,0,w/2,h*2/3);
			SSRect rec_2 = new SSRect((w/2)-borderWidth,0,(w/2)+borderWidth,h*2/3);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
	        SSRect rec_5 = new SSRect((w*2/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Frames 2 to 4 are three top cells 200 high. Frames 1 and 5 split the lower area at x
		// 300, so the first frame created is the lower-left one.
		case 38:
		{
			SSRect rec_1 = new SSRect(0,(h/3)-borderWidth,w/2,(h*2/3)+borderWidth);
			SSRect rec_2 = new SSRect(0,0,w/3,h/3);
			SSRect rec_3 = new SSRect((w/3)-borderWidth,0,(w/3)+borderWidth,h/3);
			SSRect rec_4 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/3);
	        SSRect rec_5 = new SSRect((w/2)-borderWidth,(h/3)-borderWidth,(w/2)+borderWidth,(h*2/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Left column of three rows 200 wide; the right part at x 195, width 405, is split into
		// rows at y 300.
		case 39:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h/2);
	        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h/2)-borderWidth,(w*2/3)+borderWidth,(h/2)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Frames 1 to 3 stack the right column at x 395, and frames 4 and 5 split the left
		// 400-wide area at y 300, so the right column is numbered first.
		case 40:
		{
			SSRect rec_1 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/3);
			SSRect rec_2 = new SSRect((w*2/3)-borderWidth,(h/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect((w*2/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect(0,0,(w*2/3),h/2);
	        SSRect rec_5 = new SSRect(0,(h/2)-borderWidth,(w*2/3),(h/2)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row (0,0,400,300) and (395,0,205,300); bottom row of three cells at x 0, 195 and 395
		// from y 295.
		case 41:
		{
			SSRect rec_1 = new SSRect(0,0,w*2/3,h/2);
			SSRect rec_2 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/2);
			SSRect rec_3 = new SSRect(0,(h/2)-borderWidth,w/3,(h/2)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h/2)-borderWidth,(w/3)+borderWidth,(h/2)+borderWidth);
	        SSRect rec_5 = new SSRect((w*2/3)-borderWidth,(h/2)-borderWidth,(w/3)+borderWidth,(h/2)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row (0,0,200,300) and (195,0,405,300); the same three-cell bottom row as template
		// 41.
		case 42:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/2);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h/2);
			SSRect rec_3 = new SSRect(0,(h/2)-borderWidth,w/3,(h/2)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h/2)-borderWidth,(w/3)+borderWidth,(h/2)+borderWidth);
	        SSRect rec_5 = new SSRect((w*2/3)-borderWidth,(h/2)-borderWidth,(w/3)+borderWidth,(h/2)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top row 400 high split at x 200; bottom row of three cells 205 high at y 395.
		case 43:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h*2/3);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h*2/3);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
	        SSRect rec_5 = new SSRect((w*2/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Three top cells 300 high at x 0, 195 and 395; bottom row (0,295,200,305) and
		// (195,295,405,305).
		case 44:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/2);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w/3)+borderWidth,h/2);
			SSRect rec_3 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/2);
			SSRect rec_4 = new SSRect(0,(h/2)-borderWidth,w/3,(h/2)+borderWidth);
	        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h/2)-borderWidth,(w*2/3)+borderWidth,(h/2)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Three top cells 200 high; bottom area (0,195,200,405) and (195,195,405,405).
		case 45:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w/3)+borderWidth,h/3);
			SSRect rec_3 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/3);
			SSRect rec_4 = new SSRect(0,(h/3)-borderWidth,w/3,(h*2/3)+borderWidth);
	        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w*2/3)+borderWidth,(h*2/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Left column 300 wide in three rows; right column at x 295 split into (295,0,305,400) and
		// (295,395,305,205).
		case 46:
		{
			SSRect rec_1 = new SSRect(0,0,w/2,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/2,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/2,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/2)-borderWidth,0,(w/2)+borderWidth,h*2/3);
	        SSRect rec_5 = new SSRect((w/2)-borderWidth,(h*2/3)-borderWidth,(w/2)+borderWidth,(h/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Left column 200 wide in three rows; right area at x 195, width 405, split at y 400.
		case 47:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h*2/3);
	        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w*2/3)+borderWidth,(h/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Left column 300 wide in three rows; right column at x 295 split into (295,0,305,200) and
		// (295,195,305,405).
		case 48:
		{
			SSRect rec_1 = new SSRect(0,0,w/2,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/2,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/2,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/2)-borderWidth,0,(w/2)+borderWidth,h/3);
	        SSRect rec_5 = new SSRect((w/2)-borderWidth,(h/3)-borderWidth,(w/2)+borderWidth,(h*2/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Left column 200 wide in three rows; right area split into (195,0,405,200) and
		// (195,195,405,405).
		case 49:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h/3);
	        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w*2/3)+borderWidth,(h*2/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Six frames: left cells at y 0, 195 and 395; top strip (195,0,405,200); two lower columns
		// at x 195 and 395, each 205 by 405. Frame 3 is the top strip, created before the lowest
		// left cell.
		case 50:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h/3);
			SSRect rec_4 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
	        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w/3)+borderWidth,(h*2/3)+borderWidth);
	        SSRect rec_6 = new SSRect((w*2/3)-borderWidth,(h/3)-borderWidth,(w/3)+borderWidth,(h*2/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			     addFrame(rec_6,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						if( vf.idFrame== 6 ){
							setViewRect(vf,rec_6);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Left column of three rows, two top cells at x 195 and x 395, and a large lower-right
		// frame (195,195,405,405).
		case 51:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,0,(w/3)+borderWidth,h/3);
	        SSRect rec_5 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h/3);
	        SSRect rec_6 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w*2/3)+borderWidth,(h*2/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			     addFrame(rec_6,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						if( vf.idFrame== 6 ){
							setViewRect(vf,rec_6);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Top-left 200 by 200, two columns 400 high at x 195 and 395, two left cells at y 195 and
		// 395, and a bottom strip (195,395,405,205).
		case 52:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect((w/3)-borderWidth,0,(w/3)+borderWidth,h*2/3);
			SSRect rec_3 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h*2/3);
			SSRect rec_4 = new SSRect(0,(h/3)-borderWidth,w/3,(h/3)+borderWidth);
	        SSRect rec_5 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
	        SSRect rec_6 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w*2/3)+borderWidth,(h/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			     addFrame(rec_6,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						if( vf.idFrame== 6 ){
							setViewRect(vf,rec_6);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Left column of three rows, a large upper-right frame (195,0,405,400), and two bottom
		// cells at x 195 and 395.
		case 53:
		{
			SSRect rec_1 = new SSRect(0,0,w/3,h/3);
			SSRect rec_2 = new SSRect(0,(h/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_3 = new SSRect(0,(h*2/3)-borderWidth,w/3,(h/3)+borderWidth);
			SSRect rec_4 = new SSRect((w/3)-borderWidth,0,(w*2/3)+borderWidth,h*2/3);
	        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
	        SSRect rec_6 = new SSRect((w*2/3)-borderWidth,(h*2/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
			
			if(addNew){
				 addFrame(rec_1,borderWidth);
			     addFrame(rec_2,borderWidth);
			     addFrame(rec_3,borderWidth);
			     addFrame(rec_4,borderWidth);
			     addFrame(rec_5,borderWidth);
			     addFrame(rec_6,borderWidth);
			}
			else{
				 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						if( vf.idFrame== 1 ){
							setViewRect(vf,rec_1);
						}
						if( vf.idFrame== 2 ){
							setViewRect(vf,rec_2);
						}
						if( vf.idFrame== 3 ){
							setViewRect(vf,rec_3);
						}
						if( vf.idFrame== 4 ){
							setViewRect(vf,rec_4);
						}
						if( vf.idFrame== 5 ){
							setViewRect(vf,rec_5);
						}
						if( vf.idFrame== 6 ){
							setViewRect(vf,rec_6);
						}
						vf.setBorderWidth(borderWidth);			
					 }
				 }
			}
		}
		  break;
		// Polygon template: four shapes meeting at (375,200) and (300,375), where w*5/8 = 375 and
		// h/3 = 200. Each frame sits at its bounding box, e.g. frame 2 at (300,0) size 300 by 200.
		// Polygons share edges, with no borderWidth overlap.
		case 54: 
		{ 
			 List<Point> points_1 = new ArrayList<Point>();  
			 points_1.add(new Point(0,0));
			 points_1.add(new Point(w/2,0));
			 points_1.add(new Point(w*5/8,h/3));
			 points_1.add(new Point(w/2,h*5/8));
			 points_1.add(new Point(0,h*5/8));
			 initFrameFromPath(points_1,addNew,1);

			 List<Point> points_2 = new ArrayList<Point>();  
			 points_2.add(new Point(w/2,0));
			 points_2.add(new Point(w*5/8,h/3));
			 points_2.add(new Point(w,h/3));
			 points_2.add(new Point(w,0));
			 initFrameFromPath(points_2,addNew,2);	
			
			 List<Point> points_3 = new ArrayList<Point>();  
			 points_3.add(new Point(w*5/8,h/3));
			 points_3.add(new Point(w/2,h*5/8));
			 points_3.add(new Point(w*5/8,h));
			 points_3.add(new Point(w,h));
			 points_3.add(new Point(w,h/3));
			 initFrameFromPath(points_3,addNew,3);		
						
			 List<Point> points_4 = new ArrayList<Point>();  
			 points_4.add(new Point(w/2,h*5/8));
			 points_4.add(new Point(w*5/8,h));
			 points_4.add(new Point(0,h));
			 points_4.add(new Point(0,h*5/8));
			 initFrameFromPath(points_4,addNew,4);
	     }
		  break;
		case 55:
		  {
			// Four pieces whose seams zig-zag through the centre by dw = dh = 600/20 = 30. Frame
			// 1's points (0,0), (300,0), (270,200), (300,300), (200,330), (0,300) give the box
			// (0,0,300,330).
			int dw = w/20;
			int dh = h/20;
			  
			 List<Point> points_1 = new ArrayList<Point>();  
			 points_1.add(new Point(0,0));
			 points_1.add(new Point(w/2,0));
			 points_1.add(new Point(w/2-dw,h/3));
			 points_1.add(new Point(w/2,h/2));
			 points_1.add(new Point(w/3,h/2+dh));
			 points_1.add(new Point(0,h/2));
			 initFrameFromPath(points_1,addNew,1);

			 List<Point> points_2 = new ArrayList<Point>();  
			 points_2.add(new Point(w/2,0));
			 points_2.add(new Point(w/2-dw,h/3));
			 points_2.add(new Point(w/2,h/2));
			 points_2.add(new Point(w*2/3,h/2-dh));
			 points_2.add(new Point(w,h/2));
			 points_2.add(new Point(w,0));
			 initFrameFromPath(points_2,addNew,2);	
			
			 List<Point> points_3 = new ArrayList<Point>();  
			 points_3.add(new Point(w/2,h/2));
			 points_3.add(new Point(w/2+dw,h*2/3));
			 points_3.add(new Point(w/2,h));
			 points_3.add(new Point(w,h));
			 points_3.add(new Point(w,h/2));
			 points_3.add(new Point(w*2/3,h/2-dh));
			 initFrameFromPath(points_3,addNew,3);
						
			 List<Point> points_4 = new ArrayList<Point>();  
			 points_4.add(new Point(w/2,h/2));
			 points_4.add(new Point(w/2+dw,h*2/3));
			 points_4.add(new Point(w/2,h));
			 points_4.add(new Point(0,h));
			 points_4.add(new Point(0,h/2));
			 points_4.add(new Point(w/3,h/2+dh));
			 initFrameFromPath(points_4,addNew,4);
	     }
		  break;
		case 56:
		 {
			// Four pieces meeting at the centre along slanted seams, offset by dw = dh = 75. Frame
			// 1's points give the box (0,0,300,375) and frame 2's give (225,0,375,300).
			int dw = w/8;
			int dh = h/8;
			  
			List<Point> points_1 = new ArrayList<Point>();  
			points_1.add(new Point(0,0));
			points_1.add(new Point(w/2-dw,0));
			points_1.add(new Point(w/2,h/2));
			points_1.add(new Point(0,h/2+dh));
		    points_1.add(new Point(0,h/2));
			initFrameFromPath(points_1,addNew,1);

			List<Point> points_2 = new ArrayList<Point>();  
			points_2.add(new Point(w/2-dw,0));
			points_2.add(new Point(w/2,h/2));
			points_2.add(new Point(w,h/2-dh));
			points_2.add(new Point(w,0));
			initFrameFromPath(points_2,addNew,2);	
			
			List<Point> points_3 = new ArrayList<Point>(); 
  			points_3.add(new Point(w/2,h/2));
  			points_3.add(new Point(w,h/2-dh));
  			points_3.add(new Point(w,h));
  			points_3.add(new Point(w/2+dw,h));
  			initFrameFromPath(points_3,addNew,3);
  						
  			List<Point> points_4 = new ArrayList<Point>();  
  			points_4.add(new Point(0,h/2+dh));
  			points_4.add(new Point(w/2,h/2));
  			points_4.add(new Point(w/2+dw,h));
  			points_4.add(new Point(0,h));
  			initFrameFromPath(points_4,addNew,4);
		   }
		   break;
		   case 57:
			{
				// Three pieces with dw = 150 and dh = 75. A seam runs from (150,0) through
				// (300,300) to (450,600), so frame 1 spans the box (0,0,450,600); frames 2 and 3
				// split the right side along the line to (600,225).
				int dw = w/4;
				int dh = h/8;
				  
				List<Point> points_1 = new ArrayList<Point>();  
				points_1.add(new Point(0,0));
				points_1.add(new Point(w/2-dw,0));
				points_1.add(new Point(w/2,h/2));
				points_1.add(new Point(w/2+dw,h));
			    points_1.add(new Point(0,h));
				initFrameFromPath(points_1,addNew,1);

				List<Point> points_2 = new ArrayList<Point>();  
				points_2.add(new Point(w/2-dw,0));
				points_2.add(new Point(w/2,h/2));
				points_2.add(new Point(w,h/2-dh));
				points_2.add(new Point(w,0));
				initFrameFromPath(points_2,addNew,2);	
				
				List<Point> points_3 = new ArrayList<Point>(); 
	  			points_3.add(new Point(w/2,h/2));
	  			points_3.add(new Point(w,h/2-dh));
	  			points_3.add(new Point(w,h));
	  			points_3.add(new Point(w/2+dw,h));
	  			initFrameFromPath(points_3,addNew,3);
		   }
		   break;
		   case 58:
			{
				// Like template 57, but the seam turns back to (150,600) below the centre, so
				// frame 1's box is (0,0,300,600) and frame 3's is (150,225,450,375).
				int dw = w/4;
				int dh = h/8;
				  
				List<Point> points_1 = new ArrayList<Point>();  
				points_1.add(new Point(0,0));
				points_1.add(new Point(w/2-dw,0));
				points_1.add(new Point(w/2,h/2));
				points_1.add(new Point(w/2-dw,h));
			    points_1.add(new Point(0,h));
				initFrameFromPath(points_1,addNew,1);

				List<Point> points_2 = new ArrayList<Point>();  
				points_2.add(new Point(w/2-dw,0));
				points_2.add(new Point(w/2,h/2));
				points_2.add(new Point(w,h/2-dh));
				points_2.add(new Point(w,0));
				initFrameFromPath(points_2,addNew,2);	
				
				List<Point> points_3 = new ArrayList<Point>(); 
	  			points_3.add(new Point(w/2,h/2));
	  			points_3.add(new Point(w,h/2-dh));
	  			points_3.add(new Point(w,h));
	  			points_3.add(new Point(w/2-dw,h));
	  			initFrameFromPath(points_3,addNew,3);
		   }
		   break;
		   case 59:
			{
				// Two pieces split by a bent line from (200,0) through (300,300) to (400,600),
				// with dw = 100. Both boxes are 400 wide, so they overlap between x 200 and 400.
				int dw = w/6;
				
				List<Point> points_1 = new ArrayList<Point>();  
				points_1.add(new Point(0,0));
				points_1.add(new Point(w/2-dw,0));
				points_1.add(new Point(w/2,h/2));
				points_1.add(new Point(w/2+dw,h));
			    points_1.add(new Point(0,h));
				initFrameFromPath(points_1,addNew,1);

				List<Point> points_2 = new ArrayList<Point>();  
				points_2.add(new Point(w/2-dw,0));
				points_2.add(new Point(w/2,h/2));
				points_2.add(new Point(w/2+dw,h));
				points_2.add(new Point(w,h));
				points_2.add(new Point(w,0));
				initFrameFromPath(points_2,addNew,2);	
							
		   }
		   break;
		   case 60:
			{
				// Mirror of template 59: the line runs from (400,0) through (300,300) to
				// (200,600).
				int dw = w/6;
				
				List<Point> points_1 = new ArrayList<Point>();  
				points_1.add(new Point(0,0));
				points_1.add(new Point(w/2+dw,0));
				points_1.add(new Point(w/2,h/2));
				points_1.add(new Point(w/2-dw,h));
			    points_1.add(new Point(0,h));
				initFrameFromPath(points_1,addNew,1);

				List<Point> points_2 = new ArrayList<Point>();  
				points_2.add(new Point(w/2+dw,0));
				points_2.add(new Point(w/2,h/2));
				points_2.add(new Point(w/2-dw,h));
				points_2.add(new Point(w,h));
				points_2.add(new Point(w,0));
				initFrameFromPath(points_2,addNew,2);	
							
		   }
		   break;
		   // Templates 61 to 65 each make one star-clipped frame with id 1, with 5, 6, 7, 9 and 4
		   // points.
		   case 61:
		   {
			   initFrameStar(addNew,w, h, 1,5); 
		   }
		   break;
		   case 62:
		   {
			   initFrameStar(addNew,w, h, 1,6); 
		   }
		   break;
		   case 63:
		   {
			   initFrameStar(addNew,w, h, 1,7); 
		   }
		   break;
		   case 64:
		   {
			   initFrameStar(addNew,w, h, 1,9); 
		   }
		   break;
		   case 65:
		   {
			   initFrameStar(addNew,w, h, 1,4); 
		   }
		   break;
		   case 66:
			{
				// Four corner pieces around a central diamond with vertices (150,300), (300,450),
				// (450,300) and (300,150), since dw = dh = 150. Frame 1's box is (0,0,300,300) and
				// the diamond, frame 5, has box (150,150,300,300).
				int dw = w/4;
				int dh = h/4;
				  
				List<Point> points_1 = new ArrayList<Point>();  
				points_1.add(new Point(0,0));
				points_1.add(new Point(w/2,0));
				points_1.add(new Point(w/2,h/2-dh));
				points_1.add(new Point(w/2-dw,h/2));
				points_1.add(new Point(0,h/2));
				initFrameFromPath(points_1,addNew,1);

				List<Point> points_2 = new ArrayList<Point>();  
				points_2.add(new Point(w/2,0));
				points_2.add(new Point(w/2,h/2-dh));
				points_2.add(new Point(w/2+dw,h/2));
				points_2.add(new Point(w,h/2));
				points_2.add(new Point(w,0));
				initFrameFromPath(points_2,addNew,2);	
				
				List<Point> points_3 = new ArrayList<Point>(); 
				points_3.add(new Point(w/2+dw,h/2));
				points_3.add(new Point(w,h/2));
				points_3.add(new Point(w,h));
				points_3.add(new Point(w/2,h));
	  			points_3.add(new Point(w/2,h/2+dh));
	  			initFrameFromPath(points_3,addNew,3);
	  						
	  			List<Point> points_4 = new ArrayList<Point>();  
	  			points_4.add(new Point(w/2-dw,h/2));
	  			points_4.add(new Point(w/2,h/2+dh));
	  			points_4.add(new Point(w/2,h));
	  			points_4.add(new Point(0,h));
	  			points_4.add(new Point(0,h/2));
	  			initFrameFromPath(points_4,addNew,4);
	  			
	  			List<Point> points_5 = new ArrayList<Point>();  
	  			points_5.add(new Point(w/2-dw,h/2));
	  			points_5.add(new Point(w/2,h/2+dh));
	  			points_5.add(new Point(w/2+dw,h/2));
	  			points_5.add(new Point(w/2,h/2-dh));
	  			initFrameFromPath(points_5,addNew,5);
		   }
		   break;
		   case 67:
			{
				// Pinwheel of four frames around a centre cell: (0,0,400,200), (395,0,205,400),
				// (0,195,200,405), (195,395,405,205), and frame 5 at (195,195,205,205).
				SSRect rec_1 = new SSRect(0,0,w*2/3,h/3);
				SSRect rec_2 = new SSRect((w*2/3)-borderWidth,0,(w/3)+borderWidth,h*2/3);
				SSRect rec_3 = new SSRect(0,(h/3)-borderWidth,w/3,(h*2/3)+borderWidth);
				SSRect rec_4 = new SSRect((w/3)-borderWidth,(h*2/3)-borderWidth,(w*2/3)+borderWidth,(h/3)+borderWidth);
		        SSRect rec_5 = new SSRect((w/3)-borderWidth,(h/3)-borderWidth,(w/3)+borderWidth,(h/3)+borderWidth);
				
				if(addNew){
					 addFrame(rec_1,borderWidth);
				     addFrame(rec_2,borderWidth);
				     addFrame(rec_3,borderWidth);
				     addFrame(rec_4,borderWidth);
				     addFrame(rec_5,borderWidth);
				}
				else{
					 for( int i=0; i<this.getChildCount(); i++ ){
						View v=this.getChildAt(i);
						if( v instanceof MyCollageView ){
							MyCollageView vf= (MyCollageView)v;
							if( vf.idFrame== 1 ){
								setViewRect(vf,rec_1);
							}
							if( vf.idFrame== 2 ){
								setViewRect(vf,rec_2);
							}
							if( vf.idFrame== 3 ){
								setViewRect(vf,rec_3);
							}
							if( vf.idFrame== 4 ){
								setViewRect(vf,rec_4);
							}
							if( vf.idFrame== 5 ){
								setViewRect(vf,rec_5);
							}
							vf.setBorderWidth(borderWidth);			
						 }
					 }
				}
			}
		    break;
			case 68:
			   // One oval frame at (10,10) sized w - 20 on both sides, e.g. 580 by 580 at w = 600.
			   initFrameOval(addNew,10,10,w-20,w-20,1);
			break;
			case 69:
			   // Same as template 68 but the height is h - 20, so the oval follows the layout's
			   // proportions.
			   initFrameOval(addNew,10,10,w-20,h-20,1);
			break;
		    // One full-size frame; unlike template 1, re-layout keeps the full height.
		    case 70:{
		    	if(addNew){
		    		addFrame(0, 0, w,h,borderWidth);
		    	}
		    	else{
		    		for( int i=0; i<this.getChildCount(); i++ ){
						View v=this.getChildAt(i);
						if( v instanceof MyCollageView ){
							MyCollageView vf= (MyCollageView)v;
							 if( vf.idFrame== 1 ){
									setViewRect(vf, 0, 0,w,h);
								}
								vf.setBorderWidth(borderWidth);					
						 }
					 }
		    	}
		    }
		      break;
		    // Any id without a case gets one full-size frame, the same as template 70.
		    default:
		    {
		    	if(addNew){
		    		addFrame(0, 0, w,h,borderWidth);
		    	}
		    	else{
		    		for( int i=0; i<this.getChildCount(); i++ ){
						View v=this.getChildAt(i);
						if( v instanceof MyCollageView ){
							MyCollageView vf= (MyCollageView)v;
							 if( vf.idFrame== 1 ){
									setViewRect(vf, 0, 0,w,h);
								}
								vf.setBorderWidth(borderWidth);					
						 }
					 }
		    	}
		     }
		     break;
		}
	  }
	
	/**
	 * Draws a star with the given number of points inside a width by width square at the origin:
	 * outer radius width/2, inner radius width/4, centre (width/2, width/2). Each step adds an
	 * outer vertex at its angle and an inner vertex half a step later. Example width 400, steps 5:
	 * steps are 72°, the outer vertex at 0° is (400,200) and the inner one at 36° is about
	 * (280.9,258.8).
	 */
	private Path createStarBySyze(float width,int steps){
		
		float bigRadius = width/2;
		float radius = bigRadius/2;
		float increments = (float) Math.toRadians( 360f/ steps);

		float incrementsHalf = increments/2;
		
		Path ret = new Path();
		ret.setFillType( FillType.EVEN_ODD);
		
		float max = (float) (( Math.PI)* 2 );
		// The path starts at the outer vertex for angle 0, which the first lineTo repeats, so the
		// first segment has zero length.
		ret.moveTo( width, width/2);
		for( double step=0; step < max; step += increments ){
		 
		   ret.lineTo(
		      (float) ((width/2) + bigRadius * Math.cos( step)),
		      (float) ((width/2) + bigRadius * Math.sin( step))
		      );
		    
			ret.lineTo(
		      (float) ((width/2) + radius * Math.cos( step + incrementsHalf)),
		      (float) ((width/2) + radius * Math.sin( step + incrementsHalf))
			 );
		}
		
		ret.close();
		return ret;
	}
	
	/**
	 * RectF takes right and bottom, so the oval is inset 10 from the left and top and 20 from the
	 * right and bottom of the given box. Example: x 10, w 580 gives left 20 and right 570.
	 */
	private Path createOval(int x,int y,int w,int h){
		
	     RectF oval = new RectF(x+10, y+10, x+w-20, y+h-20);
	     Path ret = new Path();
	     ret.addOval(oval, Direction.CW);
	     return ret;
	}
	
	/**
	 * Places the single frame fid at the given rectangle and clips it with createOval, creating it
	 * or, when re-laying, moving the existing frame. Both paths use the borderWidth field.
	 */
	private void initFrameOval(boolean addNew,int x,int y,int w,int h,int fid){

	  SSRect rec = new SSRect(x,y,w,h);
	  
	  if(addNew){
            MyCollageView f = addFrame(rec,borderWidth);
			Path _clipPath = createOval(x,y,w,h);
			f.setClip(_clipPath);
	  }
	  else{
		  for( int i=0; i<this.getChildCount(); i++ ){
				View v=this.getChildAt(i);
				if( v instanceof MyCollageView ){
					MyCollageView vf= (MyCollageView)v;
					 if( vf.idFrame== fid ){
						  setViewRect(vf, rec);
						  Path _clipPath = createOval(x,y,w,h);
						  vf.setClip(_clipPath);
						  vf.setBorderWidth(borderWidth);		
					  } 
				 }
			}
	  }
	}
		
	/**
	 * The frame covers the whole layout, but the star spans only min(w, h) from the top-left
	 * corner. At 600 by 900, the star fills 0 to 600 on both axes, and the bottom 300 rows stay
	 * outside the clip.
	 */
	private void initFrameStar(boolean addNew,int w,int h,int fid,int steps){

		   SSRect rec = new SSRect(0,0,w,h);
		   
		   if(addNew){
				MyCollageView f = addFrame(rec,borderWidth);
				Path _clipPath = createStarBySyze(Math.min(w,h),steps);
				f.setClip(_clipPath);
		   }
		   else{
			 for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						 if( vf.idFrame== fid ){
							  setViewRect(vf, rec);
							  Path _clipPath = createStarBySyze(Math.min(w,h),steps);
							  vf.setClip(_clipPath);
							  vf.setBorderWidth(borderWidth);		
						  }
					 }
				}
		   }
	}
	
	/**
	 * Places frame fid at the bounding box of a polygon given in layout coordinates, then clips it
	 * to the polygon. Each point is passed through the frame's convetPointClient after the frame's
	 * params are set. Example: template 54's frame 2 points (300,0), (375,200), (600,200), (600,0)
	 * give the box (300,0,300,200).
	 */
	private void initFrameFromPath(List<Point> points,boolean addNew,int fid){
			// The start values 10000 and 0 bound the box for coordinates from 0 to 10000; an empty
			// list would give x 10000 with width -10000.
			int minx = 10000;
			int miny = 10000;
			int maxx = 0;
			int maxy = 0;
			
			for(int i=0;i<points.size();i++){
				Point point = points.get(i);
				minx = Math.min(minx,point.x);
				miny = Math.min(miny,point.y);
				maxx = Math.max(maxx,point.x);
				maxy = Math.max(maxy,point.y);
				
			}
			
			SSRect rec = new SSRect(minx,miny,maxx-minx,maxy-miny);
			
			if(addNew){
				MyCollageView f = addFrame(rec,borderWidth);
				
				List<Point> pointsClient = new ArrayList<Point>();
				for(int i=0;i<points.size();i++){
					Point point = points.get(i);
					Point pointClient = f.convetPointClient(point);
					pointsClient.add(pointClient);
				}
				f.setClip(pointsClient);
			}
			else{
				for( int i=0; i<this.getChildCount(); i++ ){
					View v=this.getChildAt(i);
					if( v instanceof MyCollageView ){
						MyCollageView vf= (MyCollageView)v;
						 if( vf.idFrame== fid ){
							  setViewRect(vf, rec);
							  List<Point> pointsClient = new ArrayList<Point>();
								for(int j=0;j<points.size();j++){
									Point point = points.get(j);
									Point pointClient = vf.convetPointClient(point);
									pointsClient.add(pointClient);
								}
							  vf.setClip(pointsClient);
							  vf.setBorderWidth(borderWidth);			
						  }
					 }
				}
			}
	}
	
	/**
	 * Scales bmp to cover frame f, keeping its aspect ratio: the bitmap's shorter side becomes the
	 * larger of the frame's width and height. Example: 800 by 600 into a 300 by 400 frame gives
	 * 533 by 400. Any Exception (null bitmap, zero height, missing params) returns null, and
	 * OutOfMemoryError returns bmp unscaled.
	 */
	public static Bitmap resizeBitmap(Bitmap bmp,MyCollageView f){
		
		Bitmap bitmap = null;
		
		try{
			int width =  f.getLayoutParams().width;
			int height =  f.getLayoutParams().height;  
		    
			int h=0,w=0;
			
			// Square images take the else branch: 500 by 500 into a 300 by 400 frame gives 400 by
			// 400.
			if( bmp.getWidth() > bmp.getHeight() ){
				 h = Math.max( width, height);
				 w  = ( bmp.getWidth()*h)/bmp.getHeight();
			   }
			else{
				 w = Math.max( width, height);
				 h = ( bmp.getHeight()*w)/bmp.getWidth(); 
			   }
			
			bitmap = resizeBitmap(bmp,w,h);
		    System.gc();
		}
		catch(Exception ee){
			bitmap = null;
		}
		catch( OutOfMemoryError ex){
			System.gc();
			bitmap = bmp;
		}
		
		return bitmap;
	}
	
	/**
	 * Scales bm to w by h through a Matrix, with separate x and y factors and filtering on.
	 * Example: 800 by 600 to 533 by 400 scales both axes by about 0.666. Any Exception or
	 * OutOfMemoryError returns the input bitmap unchanged.
	 */
	public static Bitmap resizeBitmap(Bitmap bm, int w,int h) {
		
		Bitmap bitmap =null;
		int width=0;
		int height=0;
		
		try{
		  width = bm.getWidth();
		  height = bm.getHeight();
		  int newWidth = w;
		  int newHeight = h;

		  float scaleWidth = ((float) newWidth) / width;
		  float scaleHeight = ((float) newHeight) / height;
		 
		  Matrix matrix = new Matrix();
		  matrix.postScale(scaleWidth, scaleHeight);
		  
		  bitmap = Bitmap.createBitmap(bm, 0, 0, width,height, matrix, true);
		 
		  System.gc();
		}
		catch(Exception e){
			bitmap = bm;
		}
		catch( OutOfMemoryError ex){
			System.gc();
			bitmap = bm;
		}
		return bitmap;
	}
	
	/**
	 * Releases frame resources and recycles the border and effect bitmaps not set from resources. A
	 * drawable that is not a BitmapDrawable throws ClassCastException, which the catch below
	 * absorbs.
	 */
	public void destroy(){
		
		try {
			// Each frame releases its own resources; maskView is not a MyCollageView, so its
			// frames are not visited here.
			for( int i=0; i<this.getChildCount(); i++ ){
				View v=this.getChildAt(i);
				if( v instanceof MyCollageView ){
					MyCollageView vt = (MyCollageView) v;
					vt.destroy();
				}
			}
			
			if(imgBorder!=null){
				Drawable oldImage = imgBorder.getDrawable(); 
				// Views taken over from another layout keep that layout's tag, so a bitmap border
				// moved in with a null tag is recycled here as well.
				if(oldImage!=null && imgBorder.getTag()==null){
					((BitmapDrawable)oldImage).getBitmap().recycle();
				}
			}
			
			if(imgEffect!=null){
				Drawable oldImage = imgEffect.getDrawable(); 
				if(oldImage!=null && imgEffect.getTag()==null){
					((BitmapDrawable)oldImage).getBitmap().recycle();
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * Renders the frame children into a new ARGB_8888 bitmap of w by h, shifting the canvas to
	 * each frame's left and top. maskView, stickers, effect and border are not drawn. getLeft and
	 * getTop are only set after a layout pass, and later frames draw over earlier ones in the
	 * borderWidth overlaps.
	 */
	public Bitmap getBitmapDisplay(int w,int h) {
		
		Bitmap canvasBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		
		for( int i=0; i<this.getChildCount(); i++ ){
			View v =this.getChildAt(i);
			if( v instanceof MyCollageView ){
				// save and restore undo each frame's translation, so the next frame is offset from
				// the origin and not from the previous frame.
				canvas.save();
				canvas.translate(v.getLeft(), v.getTop());
				v.draw(canvas);
				canvas.restore();
			}
		}
		return canvasBitmap;
	}
}
