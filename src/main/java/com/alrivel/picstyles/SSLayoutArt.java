/*
 * Builds an editable layout panel whose layers run, from back to front: an optional background
 * image inset by half the border width, a frame layer holding sticker and frame views, an optional
 * translucent effect image, and an optional border image. Over these it strokes an outline with
 * filled rounded corners. Constructors create the panel empty, rebuild it from an
 * SVPicStylesLayout by scaling each stored view to the new size, or move every child of an
 * existing panel into a new one. The paint made in setupDrawing is shared by the border setters
 * and onDraw, so it must exist before setBorderWidth or setPatternBitmap run. The layout can also
 * be sent to a server as a query string, or a file uploaded over FTP.
 */
package com.alrivel.picstyles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.events.MyFrameEventListenner;
import com.alrivel.lib.events.MyLayoutEventListenner;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.picstyles.data.SVPicStylesLayout;
import com.alrivel.picstyles.data.SVPicStylesView;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;

public class SSLayoutArt extends RelativeLayout {
	
	public int id = 0;
	public int color = Color.WHITE;

	/**
	 * Border stroke width in pixels; the id-only constructor replaces it with 10dp.
	 */
	public int borderWidth = 10;
	public int radius = 5;
	
	FrameLayout _layerViewEditor = null;
	/**
	 * Border and background ids stay -1 until set; saveLayoutToServer writes them out.
	 */
	int _borderId = -1;
	ImageView _viewBackground = null ;
	int _bgId = -1;
	Paint paint = null;
	ImageView imgEffect;
	ImageView imgBorder;
	Context context;
	
	/**
	 * Rebuilds a stored layout at a new size, e.g. stored width 200 shown at 400 gives scalex 2,
	 * so a sticker at x 30 moves to 60 and scale 0.5 becomes 1.0; only scalex feeds the scale.
	 */
	public SSLayoutArt(Context context , SVPicStylesLayout layout, int x, int y, float width, float height) {
		super(context);
		this.context = context;
		this.setWillNotDraw(false);
		setupDrawing();
		
		// In a fresh instance the field is still null, so the frame layer is created here, before
		// the background, which setBackgroundImage then inserts behind it at index 0.
		if (_layerViewEditor == null){
			_layerViewEditor = new FrameLayout(context);
			setViewRect(_layerViewEditor,0,0, width, height);
			addView(_layerViewEditor);	
		}
		
		float scalex = width/layout.width;
		float scaley = height/layout.height;
		
		setViewRect(x,y,width, height);
		this.id = layout.id;
		this.radius = 0;
		setBorderColor(layout.bordercolor);
		setBackgroundImage(layout.getBackground(), layout.bgid);
		this._borderId = layout.borderid;
		// Runs after the background exists, so the background is re-inset for the stored border
		// width.
		this.setBorderWidth(layout.borderwidth);
		
		for (int i=0;i<layout.mListView.size();i++){
			SVPicStylesView o = layout.mListView.get(i);			
			// Entries whose type is neither TIC nor FRAME are skipped.
			if (o.viewtype.equals("TIC")){
				SSView tic = new SSView(context, o.x*scalex,o.y*scaley, o.getImage());				
				tic.id = o.viewid;
				tic.setAngle(o.angle);
				tic.setScale(o.scale*scalex);
				tic.setCenter(o.x*scalex,o.y*scaley);
				this.addStickerView(tic);
			}
			
			if (o.viewtype.equals("FRAME")){
				SSFrameArt frame = new SSFrameArt(context, o.frame);
				frame.id = o.viewid;
				frame.setAngle(o.angle);
				frame.setScale(o.scale*scalex);
				frame.setCenter(o.x*scalex,o.y*scaley);
				// Frames rebuilt from storage get the bundled demo drawable as their image.
				frame.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.demo));
				this.addStickerView(frame);
			}
		}
		
		setEvent();
	}
	
	public SSLayoutArt(Context context , int id, int x, int y, int w, int h) {
		super(context);
		this.context = context;
		// Converts 10dp to pixels, e.g. density 2 gives 20.
		this.borderWidth = (int)(10 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
		setViewRect(x,y,w, h);
		this.id = id;
		
		if (_layerViewEditor == null){
			_layerViewEditor = new FrameLayout(context);
			setViewRect(_layerViewEditor,0,0, w, h);
			addView(_layerViewEditor);	
		}
		setEvent();		
		this.setWillNotDraw(false);
		setupDrawing();
	}	
	
	/**
	 * No frame layer or touch listener is set up here, so getLayerViewEditor returns null for this
	 * instance.
	 */
	public SSLayoutArt(Context context , int id, int x, int y, int w, int h, boolean isFromFileIcon) {
		super(context);
		this.context = context;
		setViewRect(x,y,w, h);
		this.id = id;
		setupDrawing();	
	}
	
	/**
	 * Takes over src's children, layer references and background drawable, leaving src with no
	 * children.
	 */
	public SSLayoutArt(SSLayoutArt src, int x, int y, int width, int height) {
		super(src.context);
		this.context = src.context;
		setViewRect(x,y,width, height);
		this.id = src.id;
		this.borderWidth = src.borderWidth;
		this.radius = src.radius; 
		this.color = src.color;
		this.setBackgroundDrawable(src.getBackground());
		
		// Index 0 is always taken because removeView shifts the rest down, so child order is kept.
		while (src.getChildCount()>0){
			View vf = src.getChildAt(0);
			src.removeView(vf);
			this.addView(vf);
		}
		
		this._layerViewEditor = src._layerViewEditor;	
		this.imgEffect = src.imgEffect;
		this.imgBorder = src.imgBorder;
		this._viewBackground =  src._viewBackground ;
		
		setEvent();		
		this.setWillNotDraw(false);
		setupDrawing();
	}
	
	/**
	 * Like the stored-layout constructor, but each FRAME entry takes the image of the first frame
	 * in src that still has one and clears it there, e.g. src images A and B with three FRAME
	 * entries give A, B, then the demo drawable.
	 */
	public SSLayoutArt(SSLayoutArt src,SVPicStylesLayout layout, int x, int y, float width, float height) {
		super(src.context);
		this.context = src.context;
		this.setWillNotDraw(false);
		setupDrawing();
		
		if (_layerViewEditor == null){
			_layerViewEditor = new FrameLayout(context);
			setViewRect(_layerViewEditor,0,0, width, height);
			addView(_layerViewEditor);	
		}
		
		float scalex = width/layout.width;
		float scaley = height/layout.height;
		
		setViewRect(x,y,width, height);
		this.id = layout.id;
		this.radius = 0;
		setBorderColor(layout.bordercolor);
		setBackgroundImage(layout.getBackground(), layout.bgid);
		this._borderId = layout.borderid;
		this.setBorderWidth(layout.borderwidth);
		
		for (int i=0;i<layout.mListView.size();i++){
			SVPicStylesView o = layout.mListView.get(i);			
			if (o.viewtype.equals("TIC")){
				SSView tic = new SSView(context, o.x*scalex,o.y*scaley, o.getImage());				
				tic.id = o.viewid;
				tic.setAngle(o.angle);
				tic.setScale(o.scale*scalex);
				tic.setCenter(o.x*scalex,o.y*scaley);
				this.addStickerView(tic);
			}
			
			if (o.viewtype.equals("FRAME")){
				SSFrameArt frame = new SSFrameArt(context, o.frame);
				frame.id = o.viewid;
				frame.setAngle(o.angle);
				frame.setScale(o.scale*scalex);
				frame.setCenter(o.x*scalex,o.y*scaley);
				
				for (int j=0; j<src.getLayerViewEditor().getChildCount(); j++){
					View v = src.getLayerViewEditor().getChildAt(j);
					if (v instanceof SSFrameArt){
						SSFrameArt fi = (SSFrameArt)v;
						if (fi.getImage()!= null){
							frame.setImage(fi.getImage());
							fi.setImage(null);
							break;
						}
					}
				}
				
				if (frame.getImage() == null){
					frame.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.demo));
				}
				this.addStickerView(frame);
			}
		}
		setEvent();
	}

	/**
	 * The listener is read at touch time, so it may be set after stickers are added; returning
	 * false leaves the touch to the sticker.
	 */
	public void addStickerView(SSView t){
		t.setEventListenner(new MyFrameEventListenner() {
			@Override
			public boolean onTouchMove(View v, MotionEvent event) {
				return false;
			}			
			@Override
			public boolean onTouchDown(View v, MotionEvent event) {
				if (mListenner!=null)
					mListenner.onFocus(v);
				return false;
			}
		});		
		_layerViewEditor.addView(t);		
	}
	
	public ViewGroup getLayerViewEditor(){
		return _layerViewEditor;
	}

	/**
	 * Touch-down clears the active sticker, reports the point and restores layer order; returning
	 * true keeps the rest of the gesture on this panel.
	 */
	void setEvent(){		
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v , MotionEvent e) {							
				if (e.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (SSView.activeView != null)
						SSView.activeView.setActiveView(false);					
					
					if (mListenner!= null)
						mListenner.onTouchDown(e.getX(),e.getY());
					
					// Each call moves one view to the top, so the order ends frame layer, then
					// effect, then border topmost.
					if (_layerViewEditor !=null)
						_layerViewEditor.bringToFront();
					
					if (imgEffect != null)
						imgEffect.bringToFront();
					
					if (imgBorder != null)
						imgBorder.bringToFront();
				}else
				if (e.getAction() == MotionEvent.ACTION_MOVE)
				{
					
				}
				else
				if (e.getAction() == MotionEvent.ACTION_UP)
				{
					
				}
				return true;
			}
		});
	}
	
	MyLayoutEventListenner mListenner;
	public void setEventListenner(final MyLayoutEventListenner l){
		mListenner = l;
	}	
	
	/**
	 * Places a child at an offset from the top-left through margins; values are truncated to int.
	 */
	private void setViewRect( View v, float x,float y,float w,float h){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)w,(int)h);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int)x;
		lp.topMargin = (int)y;
		lp.height = (int)h;		
		v.setLayoutParams(lp);
	}
	private void setViewRect(float x,float y,float w,float h){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)w,(int)h);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int)x;
		lp.topMargin = (int)y;		
		this.setLayoutParams(lp);
	}
	
	/**
	 * The next border call creates a new border view.
	 */
	public void clearImageBorder(){
		if (imgBorder!=null){
			removeView(imgBorder);
			imgBorder = null;
		}	
	}

	/**
	 * The effect view is created once and afterwards only its image changes; alpha 70 of 255 is
	 * about 27% opacity.
	 */
	public void setImageEffects(int id){				
		if (imgEffect == null){
			imgEffect = new ImageView(context);
			imgEffect.setImageResource(id);
			imgEffect.setScaleType(ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(0, 0, 0, 0);
			imgEffect.setLayoutParams(lp);
			imgEffect.setAlpha(70);
			addView(imgEffect);
		}else{
			imgEffect.setImageResource(id);
		}
		
		if (_layerViewEditor !=null)
			_layerViewEditor.bringToFront();
		
		if (imgEffect != null)
			imgEffect.bringToFront();
		
		if (imgBorder != null)
			imgBorder.bringToFront();
	}
	
	/**
	 * The border is stretched over the whole panel and kept topmost.
	 */
	public void setImageBorder(Bitmap b){			
		if (imgBorder == null){
			imgBorder = new ImageView(context);
			imgBorder.setImageBitmap(b);
			imgBorder.setScaleType(ScaleType.FIT_XY);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(lp);
			addView(imgBorder);	
		}else{
			imgBorder.setImageBitmap(b);
		}
		
		if (_layerViewEditor !=null)
			_layerViewEditor.bringToFront();
		
		if (imgEffect != null)
			imgEffect.bringToFront();
		
		if (imgBorder != null)
			imgBorder.bringToFront();
	}
	
	/**
	 * Same as setImageBorder, also recording the id for saving.
	 */
	public void setImageBorder(Bitmap b,int id){			
		if (imgBorder == null){
			imgBorder = new ImageView(context);
			imgBorder.setImageBitmap(b);
			imgBorder.setScaleType(ScaleType.FIT_XY);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(lp);
			addView(imgBorder);	
		}else{
			imgBorder.setImageBitmap(b);
		}
		
		if (_layerViewEditor !=null)
			_layerViewEditor.bringToFront();
		
		if (imgEffect != null)
			imgEffect.bringToFront();
		
		if (imgBorder != null)
			imgBorder.bringToFront();
		
		this._borderId = id;
	}
	
	/**
	 * Index 0 keeps the background behind every other layer; the inset uses the current border
	 * width, e.g. 20 gives 10 on each side.
	 */
	public void setBackgroundImage(Bitmap b){
		if (_viewBackground == null){
			_viewBackground = new ImageView(context);
			_viewBackground.setScaleType(ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(borderWidth/2, borderWidth/2, borderWidth/2, borderWidth/2);
			_viewBackground.setLayoutParams(lp);
			addView(_viewBackground,0);
			_viewBackground.setImageBitmap(b);
		}else{
			_viewBackground.setImageBitmap(b);
		}
	}
	
	public void setBackgroundImage(Bitmap b,int id){
		if (_viewBackground == null){
			_viewBackground = new ImageView(context);
			_viewBackground.setScaleType(ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(borderWidth/2, borderWidth/2, borderWidth/2, borderWidth/2);
			_viewBackground.setLayoutParams(lp);
			addView(_viewBackground,0);
			_viewBackground.setImageBitmap(b);
		}else{
			_viewBackground.setImageBitmap(b);
		}
		this._bgId = id;
	}
	
	public void setImageEffects(Bitmap b){
		if (imgEffect == null){
			imgEffect = new ImageView(context);
			imgEffect.setImageBitmap(b);
			imgEffect.setScaleType(ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(0, 0, 0, 0);
			imgEffect.setLayoutParams(lp);
			imgEffect.setAlpha(70);
			addView(imgEffect);		
		}else{
			imgEffect.setImageBitmap(b);			
		}
		if (_layerViewEditor !=null)
			_layerViewEditor.bringToFront();
		
		if (imgEffect != null)
			imgEffect.bringToFront();
		
		if (imgBorder != null)
			imgBorder.bringToFront();
	}
	/**
	 * setupDrawing builds a new Paint, dropping any shader set by setPatternBitmap.
	 */
	public void setBorderColor(int color)
	{
		this.color = color;	
		setupDrawing();
		invalidate();
	}	
	/**
	 * The pattern tiles along the stroke; with a shader set, the paint colour only contributes its
	 * alpha, so opaque white leaves the pattern as is.
	 */
	public void setPatternBitmap(Bitmap pattern){
		BitmapShader patternBMPshader =
			    new BitmapShader(pattern, TileMode.REPEAT, TileMode.REPEAT);

		this.paint.setColor(Color.WHITE);
		this.paint.setShader(patternBMPshader);	
		
		invalidate();
	}

	/**
	 * Unlike setImageBorder, the frame layer is not raised here.
	 */
	public void setImageBorders(Bitmap image) {
		if (imgBorder == null){
			imgBorder = new ImageView(context);
			imgBorder.setImageBitmap(image);
			imgBorder.setScaleType(ScaleType.FIT_XY);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(0, 0, 0, 0);
			imgBorder.setLayoutParams(lp);
			addView(imgBorder);	
		}else{
			imgBorder.setImageBitmap(image);
		}

		if (imgEffect != null)
			imgEffect.bringToFront();
		
		if (imgBorder != null)
			imgBorder.bringToFront();
	}

	/**
	 * The stroke is centred on the panel edge and onDraw clips the outer half, so half the width
	 * shows inside; insetting the background by width/2, e.g. 6 for 12, meets that edge.
	 */
	public void setBorderWidth(int width) {
		
		if (_viewBackground!=null){
			_viewBackground.setScaleType(ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,-1);
			lp.setMargins(width/2, width/2, width/2, width/2);
			_viewBackground.setLayoutParams(lp);
		}

		borderWidth = width; 
		paint.setStrokeWidth(borderWidth);
	    invalidate();	
	}
	
	/**
	 * onDraw draws rounded outlines for radii below this value, so 0 or 1 gives square corners.
	 */
	public void setConnerRadius(int radius){		
		this.radius = radius; 
		invalidate();
	}

	public void setSizeLayout(int width, int height) {
		setViewRect(0,0,width, height);
	}
	
	/**
	 * Builds e.g. "[fname:x_bgid:3_width:400_..._]" followed by each SSView child's toString;
	 * width and height are 0 before layout.
	 */
	public void saveLayoutToServer(String name){
		StringBuffer strBuf = new StringBuffer("[");
		strBuf.append("fname:").append(name);
		strBuf.append("_bgid:").append(this._bgId);
		strBuf.append("_width:").append(this.getWidth());
		strBuf.append("_height:").append(this.getHeight());
		strBuf.append("_borderid:").append(this._borderId);
		strBuf.append("_bwidth:").append(this.borderWidth);
		strBuf.append("_bcolor:").append(this.color);
		strBuf.append("_]");
		
		
		for (int i=0;i<this._layerViewEditor.getChildCount();i++){
			View f = this._layerViewEditor.getChildAt(i);
			if (f instanceof SSView){
				SSView tic = (SSView)f;
				strBuf.append(tic.toString());
			}				
		}
		
		// The string is URL-encoded into the data parameter; the host comes from a system
		// property, with a default.
		DoServerUrl _put = new DoServerUrl(
				context,
				"",
				System.getProperty("alrivel.host", "http://www.layoutshare.example:86") + "/ssphoto.ashx?action=SSSHARELAYOUT&data="+Uri.encode(strBuf.toString()),
				null);									
		// run() is called directly on the calling thread.
		_put.run();
	}
	
  /**
   * Uploads the file into /shares/ in binary mode so its bytes are unchanged; host and port come
   * from system properties. Returns false after any failure, disconnecting if it can.
   */
  public boolean shareLayoutToServer(File file ){
        
        FTPClient client = new FTPClient();
        try {
        	client.connect(System.getProperty("alrivel.ftp.host", "203.0.113.10"), Integer.getInteger("alrivel.ftp.port", 2244));            
            client.login("FTP_USER", "FTP_PASSWORD");
            client.setType(FTPClient.TYPE_BINARY);
            client.changeDirectory("/shares/");
            client.upload(file);            
            client.disconnect(true);
            return true;
        }catch (Exception e) {
        	e.printStackTrace();
            try {
                client.disconnect(true);
            }catch (Exception e2) {
            	e2.printStackTrace(); 
            }             
            return false;
        }           
    }
	
	/**
	 * A stroke-only paint, so drawRect draws just the outline.
	 */
	private void setupDrawing() {
		 paint = new Paint();
		 paint.setColor(this.color);
		 paint.setAntiAlias(true);
		 paint.setStyle(Paint.Style.STROKE);
		 paint.setStrokeJoin(Paint.Join.ROUND);
		 paint.setStrokeCap(Paint.Cap.ROUND);
		 paint.setStrokeWidth(borderWidth);   
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The rectangle covers the whole view in its own coordinates.
		float x=this.getWidth();
		float y=this.getHeight();
		
		RectF rect = new RectF();
		rect.set(0, 0, x, y);
		
		canvas.clipRect(rect);
		canvas.drawRect(rect, paint);
		
		// stack rounded outlines so the border corners are filled up to the radius
		for(int i=1;i<radius;i++){
			// For radius 5 this draws radii 1 to 4.
			canvas.drawRoundRect(rect, i, i , paint);
		}
				
	}	
}
