/*
 * A RelativeLayout that holds a stack of image frames (MyOverlappingView children) and draws a
 * stroked outline around itself. It also holds four fixed layers: a sticker FrameLayout, a
 * translucent effect image, a border image and a background image. A touch down picks the topmost
 * frame under the finger, puts it in edit mode and records it in currentLayoutView; later move
 * events drag that frame. Colour, pattern, border width and rotation calls go to the current frame
 * when there is one, otherwise to the layout's own outline. After touches and most overlay
 * changes, stickers, effect and border are raised in that order, so the border sits on top and
 * frames stay beneath; the background sits at index 0.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.alrivel.lib.events.MyLayoutEventListenner;

public class MyOverlappingLayout extends RelativeLayout {

	/**
	 * The focused frame, or null when style calls should act on the layout itself. Touch down and
	 * addNewFrame set it; unSelectAll and deleteViewFocus clear it.
	 */
	View currentLayoutView	= null;
	Context context;
	MyLayoutEventListenner mListenner;
	public int id			= 0;
	public int color		= Color.WHITE;
	public int borderWidth	= 10;
	public int radius		= 5;
	FrameLayout _viewStikers = null;
	ImageView imgEffect, imgBorder;
	ImageView _viewBackground = null;
	
	/**
	 * Shared by onDraw for the outline. setupDrawing replaces it with a new Paint, so anything set
	 * on the old one, such as a pattern shader, is lost.
	 */
	Paint paint = null;
	public MyOverlappingLayout(Context context, int id, int l, int t, int width,
			int height) {
		super(context);
		this.context = context;
		// Converts 10dp to pixels; at a density of 2 this gives 20.
		borderWidth = (int) (10.0f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
		this.setViewRect(l, t, width, height);
		this.id = id;
		// Only id 2 adds starting frames; any other id leaves the layout empty here.
		init(id, width, height, false);
		
		// The sticker container fills the layout and is added after the frames from init, so it
		// starts above them.
		if(_viewStikers== null)
		{
			_viewStikers = new FrameLayout(context);
			setViewRect(_viewStikers, 0, 0, width, height);
			addView(_viewStikers);
		}
		setEvent();
		setWillNotDraw(false);
		// Runs last because the paint reads borderWidth and color, which must already hold their
		// final values.
		setupDrawing();
	}
	
	/**
	 * Only positions the layout and prepares the paint: no frames, sticker container or touch
	 * listener are created here.
	 */
	public MyOverlappingLayout(Context context, int id, int l, int t, int width,
			int height,boolean icon) {
		super(context);
		this.context = context;
		this.setViewRect(l, t, width, height);
		this.id = id;
		setupDrawing();
	}
	
	public MyOverlappingLayout(MyOverlappingLayout layout, int l, int t, int width,
			int height) {
		super(layout.context);
		this.context = layout.context;
		setViewRect(l, t, width, height);
		this.id = layout.id;
		// borderWidth and color are copied before setupDrawing runs below, so the new paint
		// matches the source layout.
		this.borderWidth = layout.borderWidth;
		this.radius		= layout.radius;
		this.color = layout.color;
		this.setBackgroundDrawable(layout.getBackground());
		
		// Moves every child out of the source layout, in order, so that layout ends up empty. The
		// fields that point to child views (stickers, effect, border, background) follow them.
		while(layout.getChildCount()>0)
		{
			View vf = layout.getChildAt(0);
			layout.removeView(vf);
			this.addView(vf);
		}
		this._viewStikers = layout._viewStikers;
		this.imgEffect = layout.imgEffect;
		this.imgBorder = layout.imgBorder;
		this._viewBackground = layout._viewBackground;
		
		setEvent();
		setWillNotDraw(false);
		setupDrawing();
	}
	
	/**
	 * Needs the sticker container, which the first and copying constructors create.
	 */
	public void addStickerView(View v)
	{
		_viewStikers.addView(v);
	}
	
	public FrameLayout getViewSticker()
	{
		return _viewStikers;
	}
	
	void setEvent()
	{
		this.setOnTouchListener(new OnTouchListener() {
			// Holds the last touch position between events, so each move passes only the distance
			// since the previous event.
			float startX =0,startY =0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
								
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if(mListenner!= null)
						mListenner.onTouchDown(event.getX(), event.getY());
					
					// kiem tra xem co view nao dang tap focus khong?
					startX = event.getX();
					startY = event.getY();
					// Kept so the listener can tell whether the focus changed.
					View oldView = currentLayoutView;
					currentLayoutView = null;
					// Walks the children from the top of the z-order down, so the first view that
					// contains the touch point is the visible one. All the other overlapping views
					// get setEdit(false); the hit one is put in edit mode after the loop, because
					// that brings its handles to the front and so reorders the children.
					for(int i= getChildCount()-1; i>=0; i--)
					{
						View vf = getChildAt(i);
						if(vf instanceof MyOverlappingView)
						{
							MyOverlappingView view = (MyOverlappingView) vf;
							if(currentLayoutView == null && view.contains(event.getX(), event.getY()))
							{
								currentLayoutView = view;
							}
							else 
								view.setEdit(false);
						}
					}
					
					if(currentLayoutView != null  && currentLayoutView instanceof MyOverlappingView)
					{
						// bring it to the top first
						for(int i= getChildCount()-1; i>0; i--)
						{
							View vf = getChildAt(i);
							if(vf instanceof MyOverlappingView)
							{
								MyOverlappingLayout.this.removeView(currentLayoutView);
								MyOverlappingLayout.this.addView(currentLayoutView, i);
								break;
							}
						}
						((MyOverlappingView) currentLayoutView).setEdit(true);
					}
					invalidate();
					if(mListenner!= null)
					{
						// onFocus fires only when focus moves to a different non-null frame;
						// otherwise onTouchDown(0, 0) is sent, after the real coordinates were
						// already reported above.
						if(oldView != currentLayoutView && currentLayoutView != null)
							mListenner.onFocus(currentLayoutView);		
						else 
							mListenner.onTouchDown(0, 0);
					}
					// Re-raises the overlays, because reordering the frames above may have put a
					// frame over them.
					if(_viewStikers!= null)
					{
						_viewStikers.bringToFront();
					}
					
					if(imgEffect!= null)
					{
						imgEffect.bringToFront();
					}
					
					if(imgBorder!= null)
					{
						imgBorder.bringToFront();
					}
					
					// Returning true on down is what keeps the following move events coming to
					// this listener.
					return true;
				}
				else if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
					// Incremental delta: if the last x was 100 and the new x is 104, the frame
					// moves by 4, and start is then reset to 104.
					float distanceX = event.getX() -startX ;
					float distanceY = event.getY() - startY;
					if(distanceX!= 0 || distanceY!=0)
					{
										
						if(currentLayoutView != null && currentLayoutView instanceof MyOverlappingView)
						{
							((MyOverlappingView)currentLayoutView).move(distanceX, distanceY);
						}
						
						startX = event.getX();
						startY = event.getY();
					}
				}
				
				// Up, cancel and other actions are consumed with no effect, so the current frame
				// stays focused.
				return true;
			}
		});
		
		
	}
	
	
	public MyOverlappingView addNewFrame(Bitmap bitmap)
	{
		
		// size the view by the bitmap first: no larger than two thirds of the main layout, and
		// centred
		int h = 0, w = 0;
		// Scales the frame to fit within two thirds of the layout, keeping the bitmap's aspect
		// ratio. Width is checked first, then the height again. For example, a layout 900 wide and
		// a bitmap 1200x800 give w = 600 and h = 600*800/1200 = 400. This reads getLayoutParams(),
		// so layout params must already be set, which the constructors do.
		if(bitmap.getWidth()> (this.getLayoutParams().width*2/3))
		{
			w = this.getLayoutParams().width *2/3;
			h = w*bitmap.getHeight()/bitmap.getWidth();
		}
		else
		{		
			if(bitmap.getHeight()> (this.getLayoutParams().height*2/3))
			{
				h = this.getLayoutParams().height *2/3;
				w = h*bitmap.getWidth()/bitmap.getHeight();
			}
			else
			{
				w = bitmap.getWidth();
				h = bitmap.getHeight();
			}
		}
		// A second check catches a tall bitmap that the width branch made too high. Layout
		// 900x600, bitmap 1000x2000: the width branch gives w=600, h=1200, which is over 400, so
		// h=400 and w=400*1000/2000=200. Integer division truncates.
		if(h > this.getLayoutParams().height*2/3)
		{
			h = this.getLayoutParams().height *2/3;
			w = h*bitmap.getWidth()/bitmap.getHeight();
		}
		
		// Centres the frame; in the example above, left = 450-100 = 350 and top = 300-200 = 100.
		int left = this.getLayoutParams().width/2 - w/2;
		int top = this.getLayoutParams().height/2 - h/2;
		MyOverlappingView vimg = new MyOverlappingView(context, this, left, top, w, h, null);
		addView(vimg);
		vimg.setImageView(bitmap);
		
		// The new frame becomes current but is not put in edit mode, and the listener is not told.
		currentLayoutView = vimg;
		
		return vimg;
	}
	
	
	public void setEventListenner(MyLayoutEventListenner listener)
	{
		this.mListenner = listener;
	}
	
	/**
	 * Places the view by margins from the parent's top-left corner with the given size.
	 */
	private void setViewRect(View view, float l, float t, float width, float height)
	{
		RelativeLayout.LayoutParams viewlayout	= new RelativeLayout.LayoutParams((int)width, (int)height); 
		viewlayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		viewlayout.leftMargin						= (int) l;
		viewlayout.topMargin						= (int) t;
		viewlayout.height							= (int) height;
		view.setLayoutParams(viewlayout);
		
	}
	
	private void setViewRect(float l, float t, float width, float height)
	{
		RelativeLayout.LayoutParams viewlayout	= new RelativeLayout.LayoutParams((int)width, (int)height); 
		viewlayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		viewlayout.leftMargin						= (int) l;
		viewlayout.topMargin						= (int) t;
		this.setLayoutParams(viewlayout);
		
	}
	
	void init(int mId, int width, int height, boolean isFrame)
	{
		MyOverlappingView layoutView;
		switch (mId) {
			case 2:
				
				// For a 900x600 layout, the three frames are each 300x200, at (450,60), (90,200)
				// and (300,300); the first one is tilted by 10.
				layoutView = new MyOverlappingView(context, this, width/2, height/10, width/3, height/3, null);
				addView(layoutView);
				layoutView.setRotate(10);
				layoutView.setBorderWidth(borderWidth);
				
				layoutView = new MyOverlappingView(context, this, width/10, height/3, width/3, height/3, null);
				addView(layoutView);
				layoutView.setBorderWidth(borderWidth);
				
				layoutView = new MyOverlappingView(context, this, width/3, height/2, width/3, height/3, null);
				addView(layoutView);
				layoutView.setBorderWidth(borderWidth);
				
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Clears focus without redrawing or telling the listener.
	 */
	public void unSelectAll()
	{
		if(currentLayoutView!= null && currentLayoutView instanceof MyOverlappingView)
		{
			((MyOverlappingView)currentLayoutView).setEdit(false);
		}
		currentLayoutView = null;
	}
	
	public void clearImageBorder()
	{
		if(imgBorder!= null)
		{
			removeView(imgBorder);
			imgBorder = null;
		}
	}
	
	/**
	 * The first call creates a full-size overlay at alpha 70 out of 255; later calls only swap the
	 * image.
	 */
	public void setImageEffects(int image)
	{
		if(imgEffect== null)
		{
			imgEffect = new ImageView(context);
			imgEffect.setImageResource(image);
			imgEffect.setScaleType(ScaleType.CENTER_CROP);
			
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			imgEffect.setLayoutParams(params);
			
			imgEffect.setAlpha(70);
			addView(imgEffect);
		}
		else
			imgEffect.setImageResource(image);
		
		
		if(_viewStikers!= null)
		{
			_viewStikers.bringToFront();
		}
		
		if(imgEffect!= null)
		{
			imgEffect.bringToFront();
		}
		
		if(imgBorder!= null)
		{
			imgBorder.bringToFront();
		}
	}
	
	public void setImageBorder(Integer resID)
	{
		if(imgBorder== null)
		{
			imgBorder = new ImageView(context);
			imgBorder.setImageResource(resID);
			// FIT_XY stretches the border image to the layout's exact size, ignoring its aspect
			// ratio.
			imgBorder.setScaleType(ScaleType.FIT_XY);
			
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(params);
			
			addView(imgBorder);
		}
		else
			imgBorder.setImageResource(resID);
		
		if(_viewStikers!= null)
		{
			_viewStikers.bringToFront();
		}
		
		if(imgEffect!= null)
		{
			imgEffect.bringToFront();
		}
		
		if(imgBorder!= null)
		{
			imgBorder.bringToFront();
		}
	}
	
	public void setBackgroundImage(Bitmap bitmap)
	{
		if(_viewBackground== null)
		{
			_viewBackground = new ImageView(context);
			_viewBackground.setScaleType(ScaleType.CENTER_CROP);
			
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// The inset of half the border width matches the half of the outline stroke that falls
			// inside the bounds, so the image does not cover it.
			params.setMargins(borderWidth/2, borderWidth/2, borderWidth/2, borderWidth/2);
			_viewBackground.setLayoutParams(params);
			// Index 0 keeps the background under every frame and overlay.
			addView(_viewBackground, 0);
			_viewBackground.setImageBitmap(bitmap);
		
		}
		else
			_viewBackground.setImageBitmap(bitmap);
	}
	
	public void setImageEffects(Bitmap image)
	{
		if(imgEffect== null)
		{
			imgEffect = new ImageView(context);
			imgEffect.setImageBitmap(image);
			imgEffect.setScaleType(ScaleType.CENTER_CROP);
			
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			imgEffect.setLayoutParams(params);
			
			imgEffect.setAlpha(70);
			addView(imgEffect);
		}
		else
			imgEffect.setImageBitmap(image);
		
		if(_viewStikers!= null)
		{
			_viewStikers.bringToFront();
		}
		
		if(imgEffect!= null)
		{
			imgEffect.bringToFront();
		}
		
		if(imgBorder!= null)
		{
			imgBorder.bringToFront();
		}
	}
	
	/**
	 * In the layout case, setupDrawing builds a fresh paint, which drops any pattern set by
	 * setPatternBitmap.
	 */
	public void setBorderColor(int color)
	{
		if(currentLayoutView!= null && currentLayoutView instanceof MyOverlappingView)
		{
			((MyOverlappingView)currentLayoutView).setBorderColor(color);
		}
		else
		{
			this.color = color;
			setupDrawing();
			invalidate();
		}
	}
	
	public void setPatternBitmap(Bitmap bitmap)
	{
		if(currentLayoutView!= null && currentLayoutView instanceof MyOverlappingView)
		{
			((MyOverlappingView)currentLayoutView).setPatternBitmap(bitmap);
		}
		else
		{

			// The bitmap is tiled in both directions over the stroke, and the shader takes the
			// place of the paint colour.
			BitmapShader patternBMPshader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			paint.setColor(Color.WHITE);
			paint.setShader(patternBMPshader);
			invalidate();
		}
	}
	
	public void setImageBorders(Bitmap image)
	{
		if(imgBorder== null)
		{
			imgBorder = new ImageView(context);
			imgBorder.setImageBitmap(image);
			imgBorder.setScaleType(ScaleType.FIT_XY);
			
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(params);
			addView(imgBorder);
		}
		else
			imgBorder.setImageBitmap(image);
		
		// Unlike the other overlay setters, this one does not raise the sticker container.
		if(imgEffect!= null)
		{
			imgEffect.bringToFront();
		}
		
		if(imgBorder!= null)
		{
			imgBorder.bringToFront();
		}
	}
	
	/**
	 * In the layout case, the background inset is kept at half the new width, and the existing
	 * paint is updated, so a pattern shader survives.
	 */
	public void setBorderWidth(int width)
	{
		if(currentLayoutView!= null && currentLayoutView instanceof MyOverlappingView)
		{
			((MyOverlappingView)currentLayoutView).setBorderWidth(width);
		}
		else
		{
			if(_viewBackground != null)
			{
				_viewBackground.setScaleType(ScaleType.CENTER_CROP);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				params.setMargins(width/2, width/2, width/2, width/2);
				_viewBackground.setLayoutParams(params);
			}
			
			borderWidth = width;
			paint.setStrokeWidth(borderWidth);
			invalidate();
		}
	}
	
	public void setConnerRadius(int radius)
	{
		// Read by the loop in onDraw.
		this.radius = radius;
		invalidate();
	}
	
	public void setSizeLayout(int with, int height)
	{
		// Also moves the layout to 0,0 in its parent; children keep their sizes.
		this.setViewRect(0, 0, with, height);
	}
	
	public void deleteViewFocus()
	{
		if(currentLayoutView!= null)
		{
			if(currentLayoutView instanceof MyOverlappingView)
			{
				MyOverlappingView currentView = (MyOverlappingView) currentLayoutView;
				// After destroying the frame, the listener gets onFocus(null).
				currentView.destroy();
			}
			
			currentLayoutView = null;
			if(mListenner!= null)
				mListenner.onFocus(null);
		}
	}
	
	public void rotateLeft()
	{
		
		if(currentLayoutView instanceof MyOverlappingView)
		{
			MyOverlappingView view = (MyOverlappingView) currentLayoutView;
			// Each call turns the frame 2 degrees from its current angle in arg.
			view.setRotate(view.arg - 2.0f);
		}
	}
	
	public void rotateRight()
	{
		if(currentLayoutView instanceof MyOverlappingView)
		{
			MyOverlappingView view = (MyOverlappingView) currentLayoutView;
			view.setRotate(view.arg + 2.0f);
		}
	}
	
	public MyOverlappingView getCurrentLayout()
	{
		if(currentLayoutView instanceof MyOverlappingView)
		return (MyOverlappingView) currentLayoutView;
		else return null;
	}
	
	private void setupDrawing() {
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = this.getWidth();
		float height = this.getHeight();

		RectF rect = new RectF();
		rect.set(0, 0, width, height);
		// Clipping to the bounds hides the outer half of the stroke, which is centred on the edge.
		canvas.clipRect(rect);
		canvas.drawRect(rect, paint);
		
		// Draws round rects with corner radius 1 up to radius-1 over the square outline; radius 5
		// draws four of them, and radius 1 or less draws none.
		for(int i = 1; i<radius; i++)
			canvas.drawRoundRect(rect, i, i, paint);
	}

}
