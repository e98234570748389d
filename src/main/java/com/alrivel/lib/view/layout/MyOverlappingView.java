/*
 * A movable, scalable and rotatable frame laid over a page: a bitmap is drawn clipped to a
 * four-corner outline and the outline is stroked as a border, with a resize handle and a rotate
 * handle added as separate image views to the page layout. The constructor places the view at (x,
 * y), builds the outline in local coordinates, then set() converts it to page coordinates and
 * stretches the view over the whole page, so from then on outline, centre and image matrix all
 * share page coordinates. move, setScale and setRotate each update the outline, rebuild the clip
 * path, apply the same change to the image matrix and reposition the handles, keeping
 * centerX/centerY, arg and scale as shared state. Touches on the handles drive setScale and
 * setRotate, and a resize is committed into the outline when the finger lifts.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;

import java.util.ArrayList;
import java.util.List;

public class MyOverlappingView extends RelativeLayout  {
    Context context;
    Path _clipPath;
    public String _pathImage;
     public String get_pathImage() {
        return _pathImage;
    }
    public void set_pathImage(String _pathImage) {
        this._pathImage = _pathImage;
    }
    /**
     * Positions this view by margins from the parent's top-left; getXX and getYY read those same
     * margins back.
     */
    private void setViewRect(float x, float y, float width, float height)
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int)x;
        lp.topMargin = (int)y;
        setLayoutParams(lp); // causes layout update and refresh of view
    }
    private void setViewRect(View v, float x, float y, float width, float height)
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int)x;
        lp.topMargin = (int)y;
        v.setLayoutParams(lp); // causes layout update and refresh of view
    }
    Paint paint = null;
    public int color = Color.WHITE;
    public int borderWidth=10;
    List<PointF> areaPath;
    ImageView imgResize;
    ImageView imgRotate;
    /**
     * Rotation applied to the rotate handle's own image so its icon turns with the frame.
     */
    Matrix matriximgRotate = new Matrix();
    Matrix savedMatrixImageRotate = new Matrix();
    /**
     * arg is the absolute angle in degrees last passed to setRotate; x and y are the position
     * given at construction.
     */
    float x, y, width, height, centerX, centerY, arg = 0;
    /**
     * Pending resize factor, relative to the committed outline, while the resize handle is
     * dragged; reset to 1 when the finger lifts.
     */
    float scale = 1;
    Bitmap imageMain,imageFilter;
    MyImage image;

    /**
     * Reads the left margin, which is 0 once set() has stretched the view over the page.
     */
    public float getXX() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.getLayoutParams();
        return lp.leftMargin;
    }

    public float getYY() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.getLayoutParams();
        return lp.topMargin;
    }

    public float getCX() {
        return centerX;
    }

    public float getCY() {
        return centerY;
    }

    PointF move(PointF p, float dx, float dy)
    {
        return new PointF(p.x + dx, p.y + dy);
    }
    /**
     * Shifts centre, image matrix and every outline corner by the same offset, then rebuilds the
     * closed clip path and recentres the handles. Corner 1 (top-right) carries the rotate handle
     * and corner 2 (bottom-right) the resize handle, so the outline needs at least three points.
     */
    public void move(float dx, float dy) {
        this.centerX += dx;
        this.centerY += dy;
        image.matrix.postTranslate(dx, dy);
        _clipPath =new Path();
        for (int i = 0; i < areaPath.size(); i++) {
            areaPath.set(i,move(areaPath.get(i),dx,dy));
        }
        _clipPath =new Path();
        for (int i=0;i<areaPath.size();i++)
        {
            if (i == 0) {
                _clipPath.moveTo(areaPath.get(i).x, areaPath.get(i).y);
            }
            else  _clipPath.lineTo(areaPath.get(i).x, areaPath.get(i).y);
        }
        if (areaPath.size()>0) _clipPath.lineTo(areaPath.get(0).x,areaPath.get(0).y);
        PointF p = areaPath.get(2);
        setViewRect(imgResize, p.x-iconSize/2, p.y-iconSize/2, iconSize, iconSize);
        setViewRect(imgRotate, areaPath.get(1).x-iconSize/2, areaPath.get(1).y-iconSize/2, iconSize, iconSize);
        postInvalidate();
    }
    /**
     * Raw size before the constructor multiplies it by the density factor, e.g. 24 becomes 48
     * pixels at density 2.
     */
    float iconSize=24;
    /**
     * Not cumulative: the outline is left unchanged and only the clip path and handles use scaled
     * copies of its points, while the image matrix gets another postScale, so callers restore the
     * saved matrix first, as the resize handle does. E.g. corner (10, 0) with centre (5, 5) and
     * factor 2 is drawn at (15, -5).
     */
    public void setScale(float scale) {
        image.matrix.postScale(scale, scale, centerX, centerY );
        _clipPath =new Path();
        for (int i = 0; i < areaPath.size(); i++) {
            PointF p = scalePoint(areaPath.get(i), getCX(), getCY(),scale);
            if (i == 0) {
                _clipPath.moveTo(p.x, p.y);
            }
            else   _clipPath.lineTo(p.x, p.y);
        }
        if (areaPath.size()>0){
            PointF p = scalePoint(areaPath.get(0), getCX(), getCY(),scale);
            _clipPath.lineTo(p.x,p.y);
        }
        PointF p = scalePoint(areaPath.get(2), getCX(), getCY(),scale);
        setViewRect(imgResize, p.x-iconSize/2, p.y-iconSize/2, iconSize, iconSize);
        p = scalePoint(areaPath.get(1), getCX(), getCY(),scale);
        setViewRect(imgRotate, p.x-iconSize/2, p.y-iconSize/2, iconSize, iconSize);

        invalidate();
    }

    /**
     * Takes an absolute angle and rotates outline, image and handle icon by the difference from
     * the previous one, e.g. arg 30 and degree 45 turn everything by 15 degrees; arg is updated
     * last so every step uses the old value.
     */
    public void setRotate(float degree) {
        for (int i = 0; i < areaPath.size(); i++)
            areaPath.set(i,rotate(areaPath.get(i), getCX(), getCY(), degree - arg));
        _clipPath =new Path();
        for (int i=0;i<areaPath.size();i++)
        {
            if (i == 0) {
                _clipPath.moveTo(areaPath.get(i).x, areaPath.get(i).y);
            }
            else  _clipPath.lineTo(areaPath.get(i).x, areaPath.get(i).y);
        }
        if (areaPath.size()>0) _clipPath.lineTo(areaPath.get(0).x,areaPath.get(0).y);
        PointF p = areaPath.get(2);
        setViewRect(imgResize, p.x-iconSize/2, p.y-iconSize/2, iconSize, iconSize);
        setViewRect(imgRotate, areaPath.get(1).x-iconSize/2, areaPath.get(1).y-iconSize/2, iconSize, iconSize);
        image.matrix.postRotate(degree - arg, centerX, centerY );
        // Pivots about the handle's centre, using its width for both coordinates.
        matriximgRotate.postRotate(degree - arg,imgRotate.getWidth()/2,imgRotate.getWidth()/2);
        imgRotate.setImageMatrix(matriximgRotate);
        invalidate();
        arg = degree;
    }
    /**
     * Moves p away from (x0, y0) by the factor, e.g. (10, 0) about (5, 5) with factor 2 gives (15,
     * -5).
     */
    private PointF scalePoint(PointF p, float x0, float y0, float scale) {
        float x = (p.x - x0) * scale + x0;
        float y = (p.y - y0) * scale + y0;
        return new PointF(x, y);
    }
    /**
     * Standard rotation by alpha degrees about (x0, y0); with screen y pointing down a positive
     * angle turns clockwise, e.g. (10, 0) about the origin by 90 gives (0, 10).
     */
    private PointF rotate(PointF p, float x0, float y0, float alpha) {
        float x = (float) ((p.x - x0) * Math.cos(Math.PI * alpha / 180.0) - (p.y - y0) * Math.sin(Math.PI * alpha / 180.0) + x0);
        float y = (float) ((p.x - x0) * Math.sin(Math.PI * alpha / 180.0) + (p.y - y0) * Math.cos(Math.PI * alpha / 180.0) + y0);
        return new PointF(x, y);
    }
    public float getRotate() {
        return arg;
    }
    public void convertToParrentCoord() {

    }

    public PointF convertToParrentCoord(PointF p) {
        return new PointF(getXX() + p.x, getYY() + p.y);
    }

    public PointF convertToParrentCoord(int x, int y) {
        return new PointF(getXX() + x, getYY() + y);
    }

    public PointF convertToClientCoord(PointF p) {
        return new PointF(p.x - getXX(), p.y - getYY());
    }

    public PointF convertToClientCoord(int x, int y) {
        return new PointF(x - getXX(), y - getYY());
    }

    /**
     * Builds a region from the clip path, limited to the path's bounds, and tests the truncated
     * point; coordinates are this view's own, which equal page coordinates after set(). Returns
     * false before any path exists.
     */
    public boolean contains(float x, float y) {
        if (_clipPath != null) {
            RectF rectF = new RectF();
            _clipPath.computeBounds(rectF, true);
            Region region = new Region();
            region.setPath(_clipPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            return region.contains((int) x, (int) y);
        }
        return false;
    }
    /**
     * Steps run in a set order: the outline and handles are built first, set() then needs the
     * margins from the first setViewRect, and setupDrawing runs last so paint is ready before any
     * draw.
     */
    public MyOverlappingView(Context context, RelativeLayout relativelayout_page, float x, float y, float w, float h, Bitmap b) {
        super(context);
        this.context = context;
        setWillNotDraw(false);
        this.x = x;
        this.y = y;
        width = w;
        height = h;

        try {
            // A software layer makes clipPath with an arbitrary path take effect;
            // hardware-accelerated canvases on older platform versions do not support it.
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception ignored) {
        }
        areaPath = new ArrayList<PointF>();
        areaPath.add(new PointF(0, 0));
        areaPath.add(new PointF(width, 0));
        areaPath.add(new PointF(width, height));
        areaPath.add(new PointF(0, height));

        // Converts the icon size from dp to pixels.
        iconSize *= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        this.setViewRect(x, y, width, height);
        imgResize = new ImageView(context);
        imgResize.setImageResource(R.drawable.resize);
        relativelayout_page.addView(imgResize);
        this.setViewRect(imgResize, width - iconSize / 2, height - iconSize / 2, iconSize, iconSize);
        imgResize.setVisibility(View.GONE);

        imgRotate = new ImageView(context);
        imgRotate.setImageResource(R.drawable.m_rotate);
        relativelayout_page.addView(imgRotate);
        this.setViewRect(imgRotate, width - iconSize / 2, -iconSize / 2, iconSize, iconSize);
        imgRotate.setVisibility(View.GONE);

        centerX = width / 2 + x;
        centerY = height / 2 + y;
        // The image starts at the local origin; set() later shifts its matrix to the outline's
        // first corner.
        image = new MyImage(b,0,0,width,height);
        imgResize.setOnTouchListener(new View.OnTouchListener() {
            float X, Y, R1, Scale ;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    image.savedMatrixImage.set(image.matrix);
                    // X and Y become the screen position of the frame centre: the raw touch minus
                    // the handle centre's offset from that centre. R1 is then the handle's
                    // distance from the centre at touch-down.
                    X = event.getRawX() - (imgResize.getLeft() + iconSize / 2) + centerX;
                    Y = event.getRawY() - (imgResize.getTop() + iconSize / 2) + centerY;
                    R1 = (float) Math.hypot(event.getRawX() - X, event.getRawY() - Y);
                    Scale = scale;
                    mode = DRAG;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mode == DRAG) {
                        image.matrix.set(image.savedMatrixImage);
                        float R2 = (float) Math.hypot(event.getRawX() - X, event.getRawY() - Y);
                        // Factor grows with the finger's distance from the centre, e.g. R1 50, R2
                        // 75 and a starting factor of 1 give 1.5.
                        float scale1 = R2 / R1 * Scale ;
                        setScale(scale1);
                        invalidate();
                        scale=scale1;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mode = NONE;
                    // commit the scale into the outline points and the size, so the next resize
                    // starts from 1
                    for (int i = 0; i < areaPath.size(); i++) {
                        areaPath.set(i,scalePoint(areaPath.get(i), getCX(), getCY(),scale));
                    }
                    width *= scale;
                    height *= scale;
                    scale = 1;
                }
                return true;
            }
        });

        imgRotate.setOnTouchListener(new View.OnTouchListener() {
            float X, Y, A1, RS;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Same centre estimate as the resize handle, but from the handle's corner
                    // rather than its centre, so A1 is the touch angle around the frame centre at
                    // touch-down.
                    X = event.getRawX() - imgRotate.getLeft() + centerX;
                    Y = event.getRawY() - imgRotate.getTop() + centerY;
                    A1 = (float) (Math.toDegrees(Math.atan2(event.getRawY() - Y, event.getRawX() - X)));
                    RS = arg;
                    mode = DRAG;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mode == DRAG) {
                        float A2 = (float) (Math.toDegrees(Math.atan2(event.getRawY() - Y, event.getRawX() - X)));
                        // Adds the angle swept since touch-down to the angle held then, e.g. held
                        // 10, down at 0 degrees, now at 30 gives setRotate(40).
                        float rotation = A2 - A1 + RS;
                        setRotate(rotation);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mode = NONE;
                }
                return true;
            }
        });
        set(relativelayout_page);
        setupDrawing();
    }
    /**
     * setupDrawing makes a new Paint, so a pattern shader set earlier is dropped and stroke width
     * is taken from borderWidth.
     */
    public void setBorderColor(int color) {
        this.color=color;
        setupDrawing();
        this.invalidate();
    }
    /**
     * The tiled shader paints the border in place of the colour; paint must already exist, as the
     * constructor ensures.
     */
    public void setPatternBitmap(Bitmap b)
    {
        BitmapShader patternBMPshader = new BitmapShader(b,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setColor(Color.WHITE);
        paint.setShader(patternBMPshader);

        this.invalidate();
    }
    public void setBorderWidth(int width) {
        this.borderWidth=width;
        paint.setStrokeWidth(borderWidth);
        this.invalidate();
    }
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;
    /**
     * Outline conversion has to come before the view is moved to (0, 0), because
     * convertToParrentCoord reads the current margins. The view size is taken from the page's
     * layout params, and both handles are hidden until setEdit(true).
     */
    private void set(RelativeLayout relativelayout_page) {
        for (int i = 0; i < areaPath.size(); i++) {
            areaPath.set(i,convertToParrentCoord(areaPath.get(i)));
        }
        _clipPath =new Path();
        for (int i=0;i<areaPath.size();i++)
        {
            if (i == 0) {
                _clipPath.moveTo(areaPath.get(i).x, areaPath.get(i).y);
            }
            else  _clipPath.lineTo(areaPath.get(i).x, areaPath.get(i).y);

        }
        if (areaPath.size()>0) _clipPath.lineTo(areaPath.get(0).x,areaPath.get(0).y);
        this.setViewRect(0, 0, relativelayout_page.getLayoutParams().width,relativelayout_page.getLayoutParams().height );
        setViewRect(imgResize, areaPath.get(2).x-iconSize/2, areaPath.get(2).y-iconSize/2, iconSize, iconSize);
        imgResize.setVisibility(View.GONE);
        imgResize.bringToFront();

        setViewRect(imgRotate, areaPath.get(1).x-iconSize/2, areaPath.get(1).y-iconSize/2, iconSize, iconSize);
        imgRotate.setVisibility(View.GONE);
        imgRotate.bringToFront();
        image.matrix.postTranslate(areaPath.get(0).x,areaPath.get(0).y);
    }
    /**
     * Brings the handles above later-added views each time they are shown.
     */
    public  void setEdit(boolean b)
    {
        if (b ==true){
            imgResize.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.VISIBLE);
            imgResize.bringToFront();
            imgRotate.bringToFront();
        }
        else{
            imgResize.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        }
    }
    private void setupDrawing()
    {
        paint = new Paint();

        paint.setColor(color);
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);

         paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
    /**
     * With an existing image the matrix is rebuilt around the current centre, angle and scaled
     * size, so the new bitmap keeps the frame's placement.
     */
    public void setImageView(Bitmap b)
    {
        if(image==null)
            image = new MyImage(b,0,0,width,height);
        else
           image.setImage(b,width*scale, height*scale);
        imageMain=b;
        invalidate();

    }
    /**
     * Same placement as setImageView, but the bitmap is not stored as the one getImage returns.
     */
    public void setImageFilter(Bitmap b)
    {
        if(image==null)
            image = new MyImage(b,0,0,width,height);
        else
         image.setImage(b,width*scale, height*scale);

         invalidate();
        // The previous filter bitmap is recycled, so callers must not keep using it after passing
        // a new one; passing the same one again keeps it.
        if(imageFilter!=null && imageFilter!=b)
            imageFilter.recycle();
             imageFilter=b;
    }

    public Bitmap getImage()
    {
        return imageMain;
    }
    /**
     * The clip is set before the border is drawn, so only the half of the stroke inside the
     * outline shows. Without a path, a plain rectangle of the initial size is stroked.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (_clipPath != null) {
            canvas.clipPath(_clipPath);
            if (image!= null) {
                if (image._image !=null)
                  canvas.drawBitmap(image._image, image.matrix, null);
            }
            canvas.drawPath(_clipPath, paint);
        } else {
             RectF rect = new RectF();
            rect.set(0,0,width,height);
            canvas.drawRect(rect, paint);
        }

    }

    /**
     * Both handles and this view are removed from their parents, which are cast to
     * MyOverlappingLayout and must be of that type; the displayed bitmap is recycled, so it cannot
     * be drawn afterwards.
     */
    public void destroy()
    {
        if (imgResize != null)
             ((MyOverlappingLayout)imgRotate.getParent()).removeView(imgResize );
        if (imgRotate != null)
            ((MyOverlappingLayout)imgRotate.getParent()).removeView(imgRotate);
        if (image != null){
            if (image._image !=null){
                image._image.recycle();
                image._image =null;
            }
        }
        ((MyOverlappingLayout)this.getParent()).removeView(this);
    }

    /**
     * Holds the drawn bitmap and its matrix; its matrix and savedMatrixImage are the ones the
     * resize handle saves and restores. It reads the enclosing view's centre and angle, and its
     * constructor writes the view's scale field.
     */
    class MyImage
    {
        Bitmap _image;
        Matrix matrix = new Matrix();
        Matrix savedMatrixImage = new Matrix();
        int x,y,w,h;
        public MyImage(Bitmap b,  int x,int y, float wView, float hView)
        {
            _image=b;
            this.x=x;
            this.y=y;
            matrix.postTranslate(x, y);
            if (_image !=null) {
                w= _image.getWidth();
                h= _image.getHeight();
                // Takes the larger factor so the bitmap covers the box and is cropped rather than
                // letterboxed, e.g. 200x100 into 100x100 gives max(0.5, 1.0) = 1.0.
                float scaleToFitWidth = wView/w;
                float scaleToFitHeight = hView/h;
                scale = Math.max(scaleToFitWidth, scaleToFitHeight);
                matrix.postScale(scale, scale, 0, 0);
            }
            else{
                // Without a bitmap the size is the view size, so both factors are 1.
                w = (int)wView;
                h = (int)hView;
                float scaleToFitWidth = wView/w;
                float scaleToFitHeight = hView/h;
                scale = Math.max(scaleToFitWidth, scaleToFitHeight);
                matrix.postScale(scale, scale, 0, 0);
            }
        }
        public void setScale(float scale)
        {
            matrix.postScale(scale, scale, centerX, centerY);
        }

        /**
         * Order matters: centre the bitmap on the frame centre, turn it by the current angle, then
         * scale about that centre to cover wView by hView.
         */
        public void setImage(Bitmap b, float wView, float hView)
        {
            _image=b;
            if (_image !=null) {
                matrix.reset();
                matrix.postTranslate(centerX-b.getWidth()/2, centerY - b.getHeight()/2);
                matrix.postRotate(arg,centerX,centerY);

                w= _image.getWidth();

                h= _image.getHeight();
                float scaleToFitWidth = wView/w;
                float scaleToFitHeight = hView/h;
                float s = Math.max(scaleToFitWidth, scaleToFitHeight);
                matrix.postScale(s, s, centerX, centerY);
            }


        }
        public int getWidth(){
            return w;
        }
        public int getHeight(){
            return h;
        }
    }
}
