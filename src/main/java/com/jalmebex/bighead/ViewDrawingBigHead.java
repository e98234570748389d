/*
 * A drawing overlay that records finger strokes into an offscreen bitmap and lets a two-finger
 * pinch pan and zoom it. Each touch point is mapped through the inverse of the display matrix into
 * bitmap space. Points build up in mPath while a finger is down and are painted into bmUsing
 * through mCanvas when it lifts. onDraw applies the same matrix, and every touch pushes it to the
 * companion ImageView so both stay aligned. Zoom is clamped between 0.7 and 15, and editView,
 * setErase and getBitmapView switch the surface, the brush and the export.
 */
package com.jalmebex.bighead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("ClickableViewAccessibility")
public class ViewDrawingBigHead extends ImageView {
	  private Paint mPaint,mPaintBitmap;
	  private int brushSize=30;
	  private Bitmap bmUsing;
	  Bitmap mBmRootViewAlpha;
	  private Matrix inverse = new Matrix();
	  private Canvas mCanvas;
	  private Path mPath;
	  /**
	   * Gates both rendering in onDraw and the starting and extending of strokes in the touch
	   * listener.
	   */
	  private Boolean isOnDraw=true;
	  private int width,height;
	  /**
	   * Serves both as the stroke alpha and as the colour tolerance passed to AvoidXfermode.
	   */
	  private int alpha=155;
	  private int blurMask=3;
	  private ImageView mIvUser;
	  public ViewDrawingBigHead(Context context,int width,int height,Matrix matrix,ImageView ivuser) {
	       super(context);
	       setScaleType(ScaleType.MATRIX);
	       this.setOnTouchListener(new MyOnTouchListenerView());
	       this.width=width;
	       this.height=height;
	       // Stored by reference, so pinch zoom later edits the caller's Matrix object in place.
	       mMatrix=matrix;
	       // keep a separate copy so pinch-zoom can restore the matrix from the gesture start
	       savedMatrix = new Matrix(mMatrix);
	       bmUsing = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
	      
	       mCanvas = new Canvas(bmUsing);
	       mCanvas.concat(mMatrix);
	       mPath = new Path();
	       initPaint();
	       initPaintBitmap();
	       mIvUser=ivuser;
		   // The inverse starts from the view's current image matrix and is recomputed by
		   // setMatrix after every touch event.
		   Matrix matix = getImageMatrix();
		   matix.invert(inverse);
	  }
	  @Override
	  @SuppressLint("DrawAllocation")
	  protected void onDraw(Canvas canvas) {
		  try {
			  // Drawing in matrix space lays the committed bitmap and the unfinished path over the
			  // companion view at the same transform; the path is drawn last so a stroke shows
			  // before it is committed.
			  if (isOnDraw) {
				  canvas.concat(mMatrix);
				  canvas.drawBitmap(bmUsing, 0, 0, mPaintBitmap);
				  canvas.drawPath(mPath, mPaint);
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
		  }

	  }
	  @SuppressLint("NewApi") 
	  	public void initPaint(){
			  mPaint = new Paint(Paint.DITHER_FLAG);
			   // The blur mask and xfermode used on these paints are rendered through a software
			   // layer.
			   setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
			   setttingPaint();
		  }
	  
	  private void setttingPaint(){
	       mPaint.setAntiAlias(true);
		   mPaint.setDither(true);
		   mPaint.setColor(0xFF00FF00);
		   mPaint.setAlpha(alpha);
		   mPaint.setStyle(Paint.Style.STROKE);

		   mPaint.setStrokeJoin(Paint.Join.ROUND);
		   mPaint.setStrokeCap(Paint.Cap.ROUND);
		   mPaint.setStrokeWidth(brushSize);
		   // AVOID mode paints only where the destination is not close to opaque red, with alpha
		   // (155) as the tolerance, so strokes skip red pixels.
		   mPaint.setXfermode(new AvoidXfermode(0xFFFF0000, alpha, AvoidXfermode.Mode.AVOID));
		   mPaint.setMaskFilter(new BlurMaskFilter(blurMask, BlurMaskFilter.Blur.NORMAL));

	  }
	  
	  @SuppressLint("NewApi")
	  public void initPaintBitmap(){
		  mPaintBitmap = new Paint(Paint.DITHER_FLAG);
		  mPaintBitmap.setXfermode(new AvoidXfermode(0xFFFF0000, alpha, AvoidXfermode.Mode.AVOID));
		  mPaintBitmap.setMaskFilter(new BlurMaskFilter(blurMask, BlurMaskFilter.Blur.NORMAL));
		
		   setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintBitmap);
	  }
	  private Matrix mMatrix;
	  /**
	   * Besides showing the matrix, this refreshes inverse, which the touch listener relies on to
	   * map screen points.
	   */
	  public void setMatrix(Matrix matrix){
		  this.mMatrix=matrix;
		  setImageMatrix(this.mMatrix);
		  this.mMatrix.invert(inverse);
		  this.invalidate();
	  }

	  /**
	   * Drops every committed stroke by swapping in a blank bitmap, and clears the unfinished
	   * path.
	   */
	  public void clearView(){
		  bmUsing = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		  mCanvas = new Canvas(bmUsing);
		  mPath.reset();
		  invalidate();
	  }
	  /**
	   * CLEAR mode makes the brush erase committed pixels to transparent; it stays in effect until
	   * setttingPaint runs again, for example in editView.
	   */
	  public void setErase(){
			  mPaint.setMaskFilter(new BlurMaskFilter(blurMask, BlurMaskFilter.Blur.NORMAL));
			  mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			  mPaint.setAntiAlias(true);
	  }
	  /**
	   * When mBmRootViewAlpha was supplied, it becomes the drawing surface and is drawn onto
	   * itself with the alpha paint. It is then nulled, so a later call only restores the normal
	   * brush and re-enables drawing.
	   */
	  @SuppressWarnings("deprecation")
	public void editView(){
		    if (mBmRootViewAlpha!=null) {
		        bmUsing = mBmRootViewAlpha;
		        initPaintBitmap();
		        mPaintBitmap.setAlpha(alpha);
		        mCanvas = new Canvas(bmUsing);
		        mCanvas.drawBitmap(bmUsing, 0,0,mPaintBitmap);
		    	setttingPaint();
		    	setEnableDraw(true);
		    	invalidate();
		    	mBmRootViewAlpha=null;
			}else{
		    setttingPaint();
		    setEnableDraw(true);
		    invalidate();
		    }
	  }
	  public void setEnableDraw(Boolean isenable){
		   isOnDraw=isenable;
	  }
	  /**
	   * brushSize is also kept so that setttingPaint reapplies the same width after erasing.
	   */
	  public void setSizeBrush(int size){
		    brushSize=size;
		    mPaint.setStrokeWidth(brushSize);
	   }
	   public int getSizeBrush(){
		   return brushSize;
	   }

	  @SuppressLint("NewApi")
	  public Bitmap getBitmapView(){
		  Bitmap mReturnedBitmap=null;
		  try{
			  int w=bmUsing.getWidth();
			  int h=bmUsing.getHeight();
			  mReturnedBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
			  Canvas mCanvasBitmapView=new Canvas(mReturnedBitmap); 
			  Paint mPaintBitmapView=new Paint(Paint.ANTI_ALIAS_FLAG);
			  mPaintBitmapView.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));   
			  mPaintBitmapView.setDither(true);
			  mPaintBitmapView.setAlpha(255);
			  mPaintBitmapView.setColor(0xFF000000);
			  mCanvasBitmapView.drawBitmap(bmUsing, 	0,0,mPaintBitmapView);
			  mCanvasBitmapView.drawBitmap(bmUsing, 	0,0,mPaintBitmapView);
		  }catch(Exception e){
			  e.printStackTrace();
			  mReturnedBitmap=null;
		  }
		return mReturnedBitmap;
	  }
	  private PointF start = new PointF();
	  private PointF mid = new PointF();
	  private float oldDist = 1f;
	  private final int  NONE 			=	0	;	
	  /**
	   * The mode values only need to differ; ACTION_UP commits a stroke only in DRAGOneFinger.
	   */
	  private final int DRAGOneFinger  	=	3	;
	  private final int ZOOM 			=	2	;
	  private int mode=NONE;
	  private Matrix savedMatrix;
	  private float scale=1.0f;
	  public class MyOnTouchListenerView implements OnTouchListener{
		 
		@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
		@Override
		  public boolean onTouch(View v, MotionEvent event) {
					float points [] = {event.getX(),event.getY()};
					// Maps the screen point into bitmap coordinates so strokes land on the same
					// pixels at any zoom.
					inverse.mapPoints(points);
					float x   	= points[0];
					float y		= points[1];
				    // Points at or left of, or above, the bitmap origin are ignored, but the
				    // matrix is still pushed below.
				    if ( x> 0  && y> 0) {
					    	dumpEvent(event);
					    	switch (event.getAction() & MotionEvent.ACTION_MASK  ){   		
					    	case MotionEvent.ACTION_DOWN:	
					    		if(isOnDraw){
					    			mode=DRAGOneFinger;
					    			mPath .moveTo(x, y);
					    		}
					    		break;
					    	case MotionEvent.ACTION_POINTER_DOWN:
					    		
								// The pinch is measured on the screen, where the matrix scales
								// and moves the picture, not through the changing inverse.
								float pointsPointerDown0 [] = {event.getX(0),event.getY(0)};
								float pointsPointerDown1 [] = {event.getX(1),event.getY(1)};

								  oldDist = spacing(pointsPointerDown0,pointsPointerDown1);
								  // Fingers closer than 10 px set mode to NONE instead of zooming,
								  // which also keeps the current stroke from being committed.
								  if (oldDist > 10f) {
								  	   savedMatrix.set(mMatrix);
								       // start holds the first pointer's screen position, so
								       // moving it during the pinch pans the picture.
								       start.set(event.getX(), event.getY());
								       midPoint(mid, pointsPointerDown0,pointsPointerDown1);
								  	   mode = ZOOM;
								  }else{
									  mode=NONE;
								  }
								 
					    	break;
					    	case MotionEvent.ACTION_POINTER_UP:
					    		// Lifting one of two fingers ends the gesture; the remaining
					    		// finger neither zooms nor draws.
					    		mode=NONE;
					    	break;
				    		case MotionEvent.ACTION_UP:
				    			if(isOnDraw&&mode==DRAGOneFinger){
				    				mPath.lineTo(x, y);
					    			// Commits the stroke into the bitmap, then the reset leaves
					    			// onDraw drawing only strokes still in progress.
					    			mCanvas.drawPath(mPath, mPaint);
				                    invalidate();
					    			mPath.reset();
					    		}
					    		break;
					    	case MotionEvent.ACTION_MOVE:
				    			if(mode==ZOOM){	
					    				float pointsMove0[] = {event.getX(0),event.getY(0)};
					    				float pointsMove1[] = {event.getX(1),event.getY(1)};
				    					float newDist = spacing(pointsMove0,pointsMove1);
				    					if (newDist > 10f){
				    						 // Each move rebuilds from the matrix saved at gesture
				    						 // start, so the scale is not compounded per event:
				    						 // oldDist 100 and newDist 150 give 1.5 times the
				    						 // starting zoom.
				    						 mMatrix.set(savedMatrix);
				    						 scale=newDist/oldDist;
				    						 mMatrix.postTranslate(event.getX()-start.x,event.getY()-start.y);
				    						 mMatrix.postScale(scale, scale,  mid.x, mid.y);
				    						 float value[]= new float[9];
				    						 mMatrix.getValues(value);
				    						 // Indices 0 and 4 hold the x and y scale. If scalex
				    						 // is 0.5, a further postScale of 1.4 brings it back
				    						 // to 0.7.
				    						 float scalex=value[0];
				    						 float scaley=value[4];
				    						 if (scalex<=0.7f ) {
				    							 mMatrix.postScale(0.7f/scalex, 0.7f/scaley, mid.x, mid.y);
											 }else
				    							 if(scalex>=15){
				    							 mMatrix.postScale(15f/scalex, 15f/scaley, mid.x, mid.y);
											}
				    						
										}
				            	}else{
				            		if(isOnDraw&&mode==DRAGOneFinger) mPath.lineTo(x,y); 
				            	}
					    		break;
					    	}
					      }
				    // Runs on every event, keeping this view, its inverse and the companion
				    // ImageView on the same matrix.
				    setMatrix(mMatrix);	
					mIvUser.setImageMatrix(mMatrix);		    
				return true;
		 }
       }
	 /**
	  * Builds a text description of the masked action and of each pointer's id and screen
	  * position.
	  */
	 private void dumpEvent(MotionEvent event) {
		    @SuppressLint("NewApi")
			String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
		      "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
		    StringBuilder sb = new StringBuilder();
		    @SuppressLint("NewApi")
			int action = event.getAction();
		    @SuppressLint("NewApi")
		    int actionCode = (action & MotionEvent.ACTION_MASK)  ;
		    sb.append("event ACTION_" ).append(names[actionCode]);
		    if (  actionCode == MotionEvent.ACTION_POINTER_DOWN  

		       || actionCode == MotionEvent.ACTION_POINTER_UP  ) {  
		      // For pointer events, the bits above ACTION_POINTER_ID_SHIFT identify which pointer
		      // went down or up.
		      sb.append("(pid " ).append(  action>>MotionEvent.ACTION_POINTER_ID_SHIFT);

		      sb.append(")" );  
		    }
		    sb.append("[" );  
		    for (int i = 0; i < event.getPointerCount(); i++) {
		      sb.append("#" ).append(i);  
		      sb.append("(pid " ).append(event.getPointerId(i));  
		      sb.append(")=" ).append(( int) event.getX(i));
		      sb.append("," ).append((int) event.getY(i));
		      if (i + 1 < event.getPointerCount() )
		        sb.append(";");  
		    }
		    sb.append("]");
		  }
	 
	 // - - - - - - - - 2 fingers
	  @SuppressLint({ "NewApi", "FloatMath" })
	private float spacing(float [] pA,float [] pB) {

	    // Straight-line distance between two points: (0,0) and (30,40) give 50.
	    float x = pA[0] -pB[0];
	    float y = pA [1] -pB[1];
	    return FloatMath.sqrt(x * x + y * y);
	  }
	  private void midPoint(PointF point, float [] pA,float [] pB) {
	    // Averages the two points: (0,0) and (100,50) give a midpoint of (50,25), the fixed centre
	    // of the pinch zoom.
	    float x = pA[0] + pB[0];
	    float y = pA[1] + pB[1];
	    point.set(x / 2, y / 2);
	  }

}
