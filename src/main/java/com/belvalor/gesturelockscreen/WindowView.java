/*
 * Shows a bitmap fitted inside the view and lays over it a chain of nested shapes, each half the
 * size of the one before. The user moves the shapes by touch, and they can be animated as an
 * endless zoom into the image or saved as a looping GIF. setBitmap builds quadrilaterals and
 * setShape builds path shapes. Touches go to onQuadTouch or onRectTouch, which edit the first
 * shape, keep it inside the image rectangle, and then re-place the nested shapes through
 * updateQuads or updateRects. The animation state is a list of Layer scales that buildLayers
 * creates and advanceLayers grows by 5 % per frame; both the on-screen animation and the GIF
 * capture use it. The animating flag is static, so every instance reads and writes the same value.
 */
package com.belvalor.gesturelockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WindowView extends View {
	


	int shapeType=0;
	/**
	 * Position of the previous touch event. MOVE handlers turn the difference to the current event
	 * into the drag offset, then store the current position here.
	 */
	float lastTouchX;
	float lastTouchY;
	/**
	 * Corner of currentQuad found at ACTION_DOWN, or null when no corner was hit. It is offset in
	 * place, and then the quad's bounds are recomputed.
	 */
	PointF dragPoint;
	
	/**
	 * Static, so it is shared by all WindowView instances. onDraw uses it to choose between the
	 * editing overlay and the zoom animation, and each constructor resets it to false.
	 */
	public static boolean animating = false;
	
	/**
	 * The editable quad; buildQuadShapes makes it the first and largest entry of quads.
	 */
	private QuadrilateralShape currentQuad;
	/**
	 * Animation layers, largest scale first; each one draws one more nested copy of the image
	 * inside the clip path.
	 */
	private ArrayList<Layer> layers;
	/**
	 * Scale of the smallest layer made by buildLayers. advanceLayers appends a new layer at this
	 * scale whenever it drops the largest one.
	 */
	private float lastScale;
	
	private List<Float> scales=new ArrayList<Float>();
	
	/**
	 * The editable path shape in shape mode: the first and largest entry of rects, or null when
	 * none was built.
	 */
	private ClipShape currentRect;
	/**
	 * True while a touch that started in the central half of the current shape's bounds is moving
	 * the whole shape.
	 */
	private boolean dragging;
	/**
	 * Non-null means shape mode; touch handling, drawing and capture all check it before quads.
	 */
	private List<ClipShape> rects;
	/**
	 * Rectangle where the bitmap is drawn, fitted and centered in the view. Shapes may not leave
	 * it, and the nested shapes are positioned by fractions of it.
	 */
	private RectF bounds;
	private float scale = 0f;
	private boolean enabled = true;
	private Bitmap bitmap;
	/**
	 * True when ACTION_DOWN landed on the handle square at the current shape's bottom-right
	 * corner. It is recomputed on each DOWN and not cleared on UP.
	 */
	private boolean resizing;
	private Paint strokePaint;
	private Paint fillPaint;
	/**
	 * Nested quads, largest first; non-null only in quad mode.
	 */
	private List<QuadrilateralShape> quads;
	
	/**
	 * Scales rectF about its own center by scale, then shifts it by dx and dy fractions of its
	 * original width and height. With scale 0.5 and no shift, a 400×200 box at (0,0) becomes
	 * 200×100 at (100,50).
	 */
	private RectF scaleRect(final RectF rectF, float dx, float dy, float scale) {
		RectF result = new RectF(rectF);
		Matrix m = new Matrix();
		m.postScale(scale, scale, rectF.centerX(), rectF.centerY());
		m.mapRect(result);
		result.offset(rectF.width() * dx, rectF.height() * dy);
		return result;
	}
	
	/**
	 * Returns the largest rectangle with the bitmap's aspect ratio that fits in rectF, centered in
	 * it. For a 1080×1920 view and a 2000×1000 bitmap the ratio is 0.5, so the width stays 1080,
	 * the height becomes 540 and the top lands at 690.
	 */
	private RectF fitRect(RectF rectF, Bitmap bitmap) {
		float pixelAspect = (float)bitmap.getHeight() / bitmap.getWidth();
		float width = rectF.width();
		float height = width * pixelAspect;
		
		try{
			// When the result would be too tall for the box, the height is capped and the width is
			// derived back from the ratio.
			if ( height > rectF.height() ) {
				height = rectF.height();
				width = height / pixelAspect;
			}
		} catch( Exception e ) {
		
			e.printStackTrace();
		}
		RectF result = new RectF( 0, 0, width, height );
		// The result starts at the origin, so offsetting it to rectF's center minus its own center
		// lines the two centers up.
		result.offsetTo( rectF.centerX() - result.centerX(), rectF.centerY() - result.centerY() );
		return result;
	}
	
	/**
	 * Rebuilds rects as paths from ShapePaths.createShape for the given shape id. Each path sits
	 * in a box half the size of the previous one, centered in the fitted image. A bitmap must
	 * already be set, because fitRect reads its size.
	 */
	private void buildRectShapes(int shape) {
		
		rects = new ArrayList<ClipShape>();
		RectF initialRect = new RectF( 0, 0, this.getWidth(), this.getHeight() );
		RectF r = fitRect( initialRect, this.bitmap );
		bounds = r;
		
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int globalTouchRadius = (int) ( 10 * metrics.density );
		
		// f only counts: it takes 50, 25, 12.5, 6.25, 3.125 and 1.5625, so there are at most six
		// shapes and the first is half the image size. For a 1000×800 image they run from 500×400
		// down to about 16×13.
		for ( float f = 50f; f >= 1f; f /= 2f ) {
			r = scaleRect( r, 0, 0, 0.5f );
			// Boxes under one pixel are skipped. If the view has no size yet, every box is under
			// one pixel, so rects stays empty and currentRect stays null.
			if ( r.width() < 1f || r.height() < 1f ) {
				continue;
			}
			try {
				ClipShape qs = new ClipShape();
				
				qs.setPath(
						ShapePaths.createShape(shape, new Rect((int)r.left, (int)r.top, (int)r.right, (int)r.bottom)));
				qs.setRadius( globalTouchRadius );
				
				rects.add( qs );
				// setShape clears currentRect first, so the first and largest shape becomes the
				// editable one.
				if(currentRect==null){
					try{
						currentRect=qs;
					}
					catch( Exception e ) {
						e.printStackTrace();
					}
					
				}
				
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each constructor stores the context and resets the static animating flag, which also stops
	 * the animation for any other instance.
	 */
	public WindowView(Context context) {
		super(context);
		animating = false;
		this.context = context;
	}
	
	/**
	 * Encodes the frames as a looping GIF in the app folder and returns the file path, or null
	 * when the file cannot be written.
	 * setRepeat(0) makes it loop indefinitely, and setDelay(150) shows each frame for 150 ms.
	 */
	public String saveGif(List<Bitmap> frameBitmaps) {
		 
		AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
		
		gifEncoder.setRepeat(0);
		gifEncoder.setDelay(150);
		String folderPath = this.getCameraDirectory().getPath();
		Log.e("GIF Path", folderPath);
		File folder = new File(folderPath);
		if( !folder.exists() ) {
			try {
				folder.mkdirs();
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		
		// The millisecond timestamp in the name keeps successive saves apart.
		File f = new File( folder, System.currentTimeMillis() + ".gif" );
		try {
			f.createNewFile();
			
			// The path is handed to GIFMakerActivity as soon as the empty file exists, before any
			// frame is written.
			GIFMakerActivity.gifPath=f.getAbsolutePath();
		}
		catch( IOException e ) {
			e.printStackTrace();
			return null;
		}
		
		FileOutputStream fileout = null;
		
		try {
			fileout = new FileOutputStream( f );
		}
		catch( FileNotFoundException e ) {
			e.printStackTrace();
			return null;
		}
		
		gifEncoder.start(fileout);
		
		// A frame that makes the encoder throw ArrayIndexOutOfBoundsException is dropped, and
		// encoding goes on with the next one.
		for ( Bitmap image : frameBitmaps ) {
			try {
				gifEncoder.addFrame(
					image
				);
			} catch( ArrayIndexOutOfBoundsException e ) {
				e.printStackTrace();
			}
		}
		
		
		// finish completes the stream; if it reports failure the method returns null, but the
		// partly written file is left where it is.
		if( !gifEncoder.finish() ) {
			return null;
		}
		
		
		notifyMediaScanner( this.getContext(), f );

		return f.getPath();
	}
	
	
	/**
	 * On SDK levels above 23, a content URI from the FileProvider with authority
	 * "<package>.fileprovider" replaces the file URI in the new-picture broadcasts. That authority
	 * must be declared in the manifest, or getUriForFile throws. The media scanner scans only file
	 * URIs, so it is always given the file URI.
	 */
	private void notifyMediaScanner( Context context, File file ) {
		Uri imageUri = Uri.fromFile(file);
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
			imageUri= FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		}
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
			Intent mediaIntent = new Intent(Camera.ACTION_NEW_PICTURE, imageUri);
			mediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.sendBroadcast(mediaIntent);
		}
		Intent i;
		// Sent on every SDK level with the literal action string, in addition to the Camera
		// broadcast above.
		i = new Intent("com.android.camera.NEW_PICTURE", imageUri);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.sendBroadcast(i);
		i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		i.setData(Uri.fromFile(file));
		context.sendBroadcast(i);
	}
	
	/**
	 * Draws one frame of the quad zoom animation and schedules the next one in 40 ms, so frames
	 * keep coming while animating stays true. The canvas is moved so the current quad is centered
	 * and scaled to fill the view width; a 270-wide quad in a 1080-wide view gives a screenF of 4.
	 */
	private void drawQuadAnimationFrame( Canvas canvas ) {
		QuadrilateralShape q = this.currentQuad;
		
		RectF quadBounds = new RectF(q.getBounds() );
		
		float screenF = canvas.getWidth() / quadBounds.width();
		float centerX = canvas.getWidth() / 2 - quadBounds.centerX();
		float centerY = canvas.getHeight() / 2 - quadBounds.centerY();
		
		// Layers zoom about the center of the last and smallest quad.
		int scaleQX = (int)this.quads.get( quads.size() - 1 ).getBounds().centerX();
		int scaleQY = (int)this.quads.get( quads.size() - 1 ).getBounds().centerY();
		
		Path p = q.getPath();
		
		canvas.save();
		
		// The translate applies after the scale about the quad's center, so the quad's center ends
		// up at the canvas center.
		canvas.translate( centerX, centerY );
		canvas.scale( screenF, screenF, quadBounds.centerX(), quadBounds.centerY() );
		canvas.clipRect( quadBounds );
		// The full image is drawn first as the background, clipped to the quad's bounding box.
		canvas.drawBitmap( this.bitmap, null, this.bounds, null );
		
		// Each layer scales the canvas by its factor, clips to the quad path and squeezes the
		// whole bitmap into the quad's bounding box, giving one nested copy per layer.
		for ( int i = 0; i < this.layers.size(); i ++ ) {
			try {
				float scale = this.layers.get(i).scale;
				canvas.save();
				canvas.scale( scale, scale, scaleQX, scaleQY );
				canvas.clipPath( p );
				canvas.drawBitmap( this.bitmap, null, quadBounds, null );
				canvas.restore();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
		canvas.restore();
		
		// The layers are advanced after drawing, so the next invalidate shows every layer 5 %
		// larger.
		this.advanceLayers();
		postInvalidateDelayed( 40 );
	}
	
	
	/**
	 * Draws one animation frame the same way as drawQuadAnimationFrame, but for the current path
	 * shape, and schedules the next frame 90 ms later.
	 */
	private void drawRectAnimationFrame( Canvas canvas ) {
		
		ClipShape q = this.currentRect;
		
		RectF quadBounds = new RectF(q.getBounds() );
		
		float screenF = canvas.getWidth() / quadBounds.width();
		float centerX = canvas.getWidth() / 2 - quadBounds.centerX();
		float centerY = canvas.getHeight() / 2 - quadBounds.centerY();
		
		int scaleQX = (int)this.rects.get( rects.size() - 1 ).getBounds().centerX();
		int scaleQY = (int)this.rects.get( rects.size() - 1 ).getBounds().centerY();
		
		Log.e("center",scaleQX+" "+scaleQY);
		
		Path p = q.getPath();
		
		Log.e("screenF",screenF+"");
		canvas.save();
		
		canvas.translate( centerX, centerY );
		canvas.scale( screenF, screenF, quadBounds.centerX(), quadBounds.centerY() );
		canvas.clipRect( quadBounds );
		canvas.drawBitmap( this.bitmap, null, this.bounds, null );
		
		for ( int i = 0; i < this.layers.size(); i ++ ) {
			float scale = this.layers.get(i).scale;
			canvas.save();
			canvas.scale( scale, scale, scaleQX, scaleQY );
			canvas.clipPath( p );
			canvas.drawBitmap( this.bitmap, null, quadBounds, null );
			canvas.restore();
		}
		
		canvas.restore();
		
		this.advanceLayers();
		postInvalidateDelayed( 90 );
	}
	
	/**
	 * Handles touches in quad mode. A DOWN on a corner drags that corner, and a DOWN in the
	 * central half of the bounds drags the whole quad. Any move that would leave the image
	 * rectangle is undone, and the nested quads are re-placed after each move.
	 */
	private void onQuadTouch(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:{
			// A null result is taken to mean the touch did not start on a corner.
			dragPoint = currentQuad.findTouchedCorner( event );
			
			// The move zone is the bounds shrunk to half about their center; for a 400×200 quad it
			// is the middle 200×100.
			RectF r = new RectF( currentQuad.getBounds() );
			Matrix m = new Matrix();
			m.postScale( 0.5f, 0.5f, r.centerX(), r.centerY() );
			m.mapRect( r );
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			
			dragging = r.contains( lastTouchX, lastTouchY );
			
			break;
		}
		case MotionEvent.ACTION_UP:{
			dragPoint = null;
			dragging = false;
			break;
		
		}
		case MotionEvent.ACTION_MOVE:{
				try {
					// A corner drag comes first; moving the whole quad needs no corner and a DOWN
					// inside the move zone.
					if ((this.dragPoint == null) && (dragging)) {
						currentQuad.bottomLeft.offset(event.getX() - this.lastTouchX, event.getY() - this.lastTouchY);
						currentQuad.bottomRight.offset(event.getX() - this.lastTouchX, event.getY() - this.lastTouchY);
						currentQuad.topRight.offset(event.getX() - this.lastTouchX, event.getY() - this.lastTouchY);
						currentQuad.topLeft.offset(event.getX() - this.lastTouchX, event.getY() - this.lastTouchY);
						currentQuad.updateBounds();
						// If the move would push the quad past the image edge, the same offset is
						// applied in reverse, which leaves the quad where it was.
						if (!this.bounds.contains(currentQuad.getBounds())) {
							try {
								currentQuad.bottomLeft.offset(-(event.getX() - this.lastTouchX), -(event.getY() - this.lastTouchY));
								currentQuad.bottomRight.offset(-(event.getX() - this.lastTouchX), -(event.getY() - this.lastTouchY));
								currentQuad.topRight.offset(-(event.getX() - this.lastTouchX), -(event.getY() - this.lastTouchY));
								currentQuad.topLeft.offset(-(event.getX() - this.lastTouchX), -(event.getY() - this.lastTouchY));
								currentQuad.updateBounds();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						updateQuads();
					} else if (this.dragPoint != null) {
						
						this.dragPoint.offset(event.getX() - this.lastTouchX, event.getY() - this.lastTouchY);
						this.currentQuad.updateBounds();
						
						// Only the dragged corner is tested against the image rectangle; the other
						// corners are not rechecked.
						if ( !this.bounds.contains( this.dragPoint.x, this.dragPoint.y ) ) {
							this.dragPoint.offset(- (event.getX() - this.lastTouchX), - (event.getY() - this.lastTouchY));
							this.currentQuad.updateBounds();
						}
						this.updateQuads();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			// lastTouch is updated even after an undo, so the blocked part of the finger's motion
			// is dropped rather than carried into the next move.
			this.lastTouchX = event.getX();
			this.lastTouchY = event.getY();
		}
		}
	}
	
	/**
	 * Renders one full zoom cycle of the quad animation off screen and returns one cropped bitmap
	 * per frame. buildLayers restarts the layers at scale 2, and the loop stops when advanceLayers
	 * reports a recycle. With these constants that happens after 14 frames, which at 150 ms each
	 * makes a 2.1 s GIF.
	 */
	private List<Bitmap> captureFrames(boolean scr) {
		 Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
		 Canvas canvas = new Canvas(bitmap);
		 
		 List<Bitmap> frameBitmaps = new ArrayList<Bitmap>();
		 
		 QuadrilateralShape q = this.currentQuad;
		 
		 RectF quadBounds = new RectF(q.getBounds() );
		 
		 float screenF = canvas.getWidth() / quadBounds.width();
		 float centerX = canvas.getWidth() / 2 - quadBounds.centerX();
		 float centerY = canvas.getHeight() / 2 - quadBounds.centerY();
		 
		 int scaleQX = (int)this.quads.get( quads.size() - 1 ).getBounds().centerX();
		 int scaleQY = (int)this.quads.get( quads.size() - 1 ).getBounds().centerY();
		 
		 Path p = q.getPath();
		 
		 this.buildLayers();
		 
		 do {
			// The shared bitmap is cleared to transparent before each frame, because drawing is
			// clipped and never covers the area outside.
			canvas.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR );
			
			canvas.save();
			
			canvas.translate( centerX, centerY );
			canvas.scale( screenF, screenF, quadBounds.centerX(), quadBounds.centerY() );
			canvas.clipRect( quadBounds );
			canvas.drawBitmap( this.bitmap, null, this.bounds, null );
			
			for ( int i = 0; i < this.layers.size(); i ++ ) {
				float scale = this.layers.get(i).scale;
				canvas.save();
				canvas.scale( scale, scale, scaleQX, scaleQY );
				canvas.clipPath( p );
				canvas.drawBitmap( this.bitmap, null, quadBounds, null );
				canvas.restore();
				Log.e("ok", i+"");
			}
			
			canvas.restore();
			
			// Each frame is copied into a new bitmap cut from the view-sized bitmap at the quad's
			// bounds in view coordinates.
			Bitmap b = Bitmap.createBitmap( bitmap, (int) quadBounds.left, (int) quadBounds.top, (int) quadBounds.width(), (int) quadBounds.height() );
			frameBitmaps.add(b);
		 }while( !advanceLayers() );
		
		return frameBitmaps;
	}
	
	/**
	 * One nested copy in the zoom animation, described by its current scale factor.
	 */
	private class Layer {
		public float scale;
	}
	
	/**
	 * Builds the layer list from scale 2 downward, adding one layer every 14 divisions by 1.05, so
	 * each layer is about 1/1.98 of the one before (1.05^14 ≈ 1.98). The loop ends once the scale
	 * falls under about 0.00098. That gives 12 layers, and the smallest, near 0.0011, is kept in
	 * lastScale.
	 */
	private void buildLayers() {
		this.layers = new ArrayList<Layer>();
		
		Layer l = new Layer();
		l.scale = 2f;
		this.lastScale = l.scale;
		layers.add( l );
		float s = l.scale;
		// a new layer every 14th division by 1.05
		int i = 0;
		while ( s >= 0.000976562f  ) {
			s /= 1.05f;
			if ( ++i == 14 ) {
			    
				try{
					l = new Layer();
					l.scale = s;
					layers.add( l );
					this.lastScale = l.scale;
					i = 0;
					
				}
				catch( Exception e ) {
					e.printStackTrace();
				}
			}
		}
		Log.e("size",layers.size()+"");
	}
	
	/**
	 * Grows every layer by 5 %. Once the largest passes 3.9598, which happens after 14 steps from
	 * 2 (2 × 1.05^14 ≈ 3.9599), it is dropped and a new layer at lastScale is appended. The list
	 * then matches its starting state up to rounding. Only that step returns true, which the
	 * capture loops use to end a cycle.
	 */
	private boolean advanceLayers() {
		for ( Layer l : this.layers ) {
			l.scale *= 1.05f;
		}
		
		if ( this.layers.get( 0 ).scale > 3.9598f  ) {
			Log.e("scale last",this.layers.get( 0 ).scale+"");
			this.layers.remove( 0 );
			Layer l = new Layer();
			l.scale = this.lastScale;
			this.layers.add( l );
			return true;
		}
		
		return false;
	}
	private Context context;
	
	/**
	 * Returns the app-named folder at the root of external storage, creating it with mkdir when it
	 * is missing or not a directory.
	 */
	public File getCameraDirectory() {
		
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
		if (!folder.exists() || !folder.isDirectory()) {
			folder.mkdir();
		}
		
		return folder;
		
	}
	
	/**
	 * Does the same as captureFrames for shape mode: the same 14-frame cycle, drawn with the
	 * current path shape and cropped to its bounds.
	 */
	private List<Bitmap> captureRectFrames() {
		Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		RectF quadBounds;
		
		List<Bitmap> frameBitmaps = new ArrayList<Bitmap>();
		
		ClipShape q = this.currentRect;
		
		// If reading the bounds fails, an empty rectangle is used and the method goes on.
		try{
			quadBounds = new RectF(q.getBounds() );
		}
		catch( Exception e ) {
			quadBounds=new RectF();
			Log.e("Rect","error"+ e.getMessage().toString());
		}
		
		float screenF = canvas.getWidth() / quadBounds.width();
		float centerX = canvas.getWidth() / 2 - quadBounds.centerX();
		float centerY = canvas.getHeight() / 2 - quadBounds.centerY();
		
		int scaleQX = (int)this.rects.get( rects.size() - 1 ).getBounds().centerX();
		int scaleQY = (int)this.rects.get( rects.size() - 1 ).getBounds().centerY();
		
		Path p = q.getPath();
		
		this.buildLayers();
		
		do {
			canvas.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR );
			
			canvas.save();
			
			canvas.translate( centerX, centerY );
			canvas.scale( screenF, screenF, quadBounds.centerX(), quadBounds.centerY() );
			canvas.clipRect( quadBounds );
			canvas.drawBitmap( this.bitmap, null, this.bounds, null );
			
			for ( int i = 0; i < this.layers.size(); i ++ ) {
				float scale = this.layers.get(i).scale;
				canvas.save();
				
				canvas.scale( scale, scale, scaleQX, scaleQY );
				
				canvas.clipPath( p );
				
				canvas.drawBitmap( this.bitmap, null, quadBounds, null );
				
				canvas.restore();
				Log.e("ok1", i+"");
				
			}
			
			canvas.restore();
			
			Bitmap b = Bitmap.createBitmap( bitmap, (int) quadBounds.left, (int) quadBounds.top, (int) quadBounds.width(), (int) quadBounds.height() );
			frameBitmaps.add(b);
		} while( !advanceLayers() );
		
		return frameBitmaps;
		
		
	}
	public WindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animating = false;
		this.context = context;
	}

	@SuppressLint("NewApi")
	public WindowView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		animating = false;
		this.context = context;
	}

	public WindowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		animating = false;
		this.context = context;
	}

	/**
	 * Handles touches in shape mode. A DOWN on the bottom-right handle starts a resize, and a DOWN
	 * in the central half of the bounds starts a move. A move or resize that would leave the image
	 * rectangle is undone, and then the nested shapes are re-placed.
	 */
	private void onRectTouch(MotionEvent event) {
		switch(event.getAction()){
		
		case MotionEvent.ACTION_DOWN:{
				// The handle hit box is a square of side radius centered on the bottom-right
				// corner of the bounds; with a radius of 30 px it spans 15 px each way.
				RectF r = new RectF(
						this.currentRect.getBounds().right - this.currentRect.radius / 2.0f,
						this.currentRect.getBounds().bottom - this.currentRect.radius / 2.0f,
						this.currentRect.getBounds().right + this.currentRect.radius / 2.0f,
						this.currentRect.getBounds().bottom + this.currentRect.radius / 2.0f
					);
				this.resizing = r.contains(event.getX(), event.getY());
				
				// If a DOWN falls in both zones, dragging wins in ACTION_MOVE.
				r = new RectF( this.currentRect.getBounds() );
				Matrix m = new Matrix();
				m.postScale( 0.5f, 0.5f, r.centerX(), r.centerY() );
				m.mapRect( r );
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				
				this.dragging = r.contains( lastTouchX, lastTouchY );
				break;
		}
		// Only dragging is cleared here; resizing lasts until the next DOWN recomputes it.
		case MotionEvent.ACTION_UP:{
			dragging = false;
			break;
		}
		case MotionEvent.ACTION_MOVE:{
					try {
						if (dragging) {
							
							// The path itself is offset, so a move changes the shape's geometry
							// rather than a separate transform.
							this.currentRect.getPath().offset(event.getX() - this.lastTouchX, event.getY() - this.lastTouchY);
							this.currentRect.updateBounds();
							if (!this.bounds.contains(this.currentRect.getBounds())) {
								currentRect.getPath().offset(-(event.getX() - this.lastTouchX), -(event.getY() - this.lastTouchY));
								this.currentRect.updateBounds();
							}
							this.updateRects();
						} else if (resizing) {
							
							
							Matrix m = new Matrix();
							
								// The finger's offset becomes a growth factor on each axis, and
								// the larger one is used for both, which keeps the aspect ratio.
								// For 200×100 bounds, a move of (20, 5) gives 1.1 and 1.05, so s
								// is 1.1.
								float deltaWidth = (this.currentRect.getBounds().width() + (event.getX() - this.lastTouchX)) / this.currentRect.getBounds().width();
								float deltaHeight = (this.currentRect.getBounds().height() + (event.getY() - this.lastTouchY)) / this.currentRect.getBounds().height();
								float s = deltaWidth > deltaHeight ? deltaWidth : deltaHeight; 
								
								RectF oldBounds = new RectF(this.currentRect.getBounds());
								
								// The pivot sits at the same fraction inside the shape as the
								// shape's center sits inside the image. A centered shape grows
								// about its own center, while one centered 10 % across the image
								// grows about a point 10 % across itself, so it grows mostly away
								// from the near edge.
								float fx = (oldBounds.centerX() - this.bounds.left) / (this.bounds.width());
								float fy = (oldBounds.centerY() - this.bounds.top) / (this.bounds.height());
								
								m.postScale(s, s,
									oldBounds.left + oldBounds.width() * fx, 
									oldBounds.top + oldBounds.height() * fy);

							this.currentRect.getPath().transform(m);
							this.currentRect.updateBounds();
							// A resize that leaves the image is undone by scaling by 1/s about the
							// same pivot.
							if (!this.bounds.contains(this.currentRect.getBounds())) {
								try {
									m.reset();
									s =  (1.0f / s);
									m.postScale(s, s, 
										oldBounds.left +  oldBounds.width() * fx, 
										oldBounds.top + oldBounds.height() * fy);
									
									this.currentRect.getPath().transform(m);
									this.currentRect.updateBounds();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							this.updateRects();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			
			this.lastTouchX = event.getX();
			this.lastTouchY = event.getY();
		}
		}
		
		
	}

	/**
	 * Places each quad after the first inside its predecessor. Every corner of currentQuad is
	 * turned into a fraction of the image rectangle, and the same fractions are applied to the
	 * predecessor's bounds. A top-left corner 25 % across the image puts the next quad's top-left
	 * 25 % across its predecessor's bounds, and so on down the list.
	 */
	private void updateQuads( ) {
		float leftAnchorX = (currentQuad.topLeft.x - this.bounds.left) / this.bounds.width();
	float leftAnchorY =  (currentQuad.topLeft.y - this.bounds.top) / this.bounds.height();
	float rightAnchorX = (currentQuad.topRight.x - this.bounds.left) / this.bounds.width();
	float rightAnchorY =  (currentQuad.topRight.y - this.bounds.top) / this.bounds.height();
	float bottomRightAnchorX = (currentQuad.bottomRight.x - this.bounds.left) / this.bounds.width();
	float bottomRightAnchorY =  (currentQuad.bottomRight.y - this.bounds.top) / this.bounds.height();
	float bottomLeftAnchorX = (currentQuad.bottomLeft.x - this.bounds.left) / this.bounds.width();
	float bottomLeftAnchorY =  (currentQuad.bottomLeft.y - this.bounds.top) / this.bounds.height();
		
		Log.e("scale", leftAnchorX + " " + leftAnchorY + " " + rightAnchorX + " " + 
				rightAnchorY + " " + bottomRightAnchorX + " " + bottomRightAnchorY + " " + 
				bottomLeftAnchorX + " " + bottomLeftAnchorY + " ");
		
		// The loop runs in list order, so each quad is placed from a predecessor that has already
		// been updated.
		for ( int i = 1; i < quads.size(); i ++ ) {
			QuadrilateralShape lastShape = quads.get( i - 1 );
			QuadrilateralShape currShape = quads.get( i );
			currShape.setCorners(
					new PointF(
						lastShape.getBounds().left + lastShape.getBounds().width() * leftAnchorX,
						lastShape.getBounds().top + lastShape.getBounds().height() * leftAnchorY
					), 
					new PointF(
						lastShape.getBounds().left + lastShape.getBounds().width() * rightAnchorX,
						lastShape.getBounds().top + lastShape.getBounds().height() * rightAnchorY
					), 
					new PointF(
						lastShape.getBounds().left + lastShape.getBounds().width() * bottomRightAnchorX,
						lastShape.getBounds().top + lastShape.getBounds().height() * bottomRightAnchorY
					),
					new PointF(
						lastShape.getBounds().left + lastShape.getBounds().width() * bottomLeftAnchorX,
						lastShape.getBounds().height() * bottomLeftAnchorY + lastShape.getBounds().top
					)
				);
		}
	}
	
	/**
	 * Moves each path shape after the first, without resizing it, so that the top-left of its
	 * bounds sits inside its predecessor's bounds at the same fractions as the current shape's
	 * top-left sits inside the image.
	 */
	private void updateRects( ) {
		float leftAnchorX = currentRect.getBounds().left - this.bounds.left;
		leftAnchorX /= this.bounds.width();
		
		float rightAnchorX = currentRect.getBounds().right - this.bounds.left;
		rightAnchorX /= this.bounds.width();
		
		float leftAnchorY = currentRect.getBounds().top - this.bounds.top;
		leftAnchorY /= this.bounds.height();
		
		float rightAnchorY = currentRect.getBounds().bottom - this.bounds.top;
		rightAnchorY /= this.bounds.height();
		
		float bottomLeftAnchorX = (currentRect.getBounds().left - this.bounds.left) / this.bounds.width();
		float bottomLeftAnchorY =  (currentRect.getBounds().bottom - this.bounds.top) / this.bounds.height();
		
		Log.e("scale", leftAnchorX + " " + leftAnchorY + " " + (
				(currentRect.getBounds().right - this.bounds.left) / this.bounds.width()
			) +
			" " + (
				(currentRect.getBounds().top - this.bounds.top) / this.bounds.height()
			) + " " + rightAnchorX + " " + rightAnchorY + " " + 
				bottomLeftAnchorX + " " + bottomLeftAnchorY + " ");
		
		// Each shape's offset is the gap between where its top-left should be and where it is now,
		// so a second call with unchanged shapes moves nothing.
		for ( int i = 1; i < rects.size(); i ++ ) {
			ClipShape lastShape = rects.get( i - 1 );
			ClipShape currShape = rects.get( i );
			
			float dx = lastShape.getBounds().left + lastShape.getBounds().width() * leftAnchorX;
			dx -= currShape.getBounds().left;
			
			float dy = lastShape.getBounds().height() * leftAnchorY + lastShape.getBounds().top;
			dy -= currShape.getBounds().top;
			
			currShape.getPath().offset(dx, dy);
			currShape.updateBounds();
			
		}
	}

	/**
	 * While editing, draws the image, the nested shapes and the handles; while animating, draws
	 * one zoom frame, and that frame schedules the next. Nothing is drawn until both a bitmap and
	 * the fitted bounds exist.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try{
			if(bitmap!=null && bounds!=null){
			if(!animating){
			canvas.drawBitmap(bitmap, null, this.bounds,null);
			
						if ( this.rects != null ) {
							// Saves are nested with no restore between shapes, so each clip
							// intersects all earlier ones and each shape is drawn only inside the
							// larger shapes before it. The second loop then restores once per
							// save.
							for ( ClipShape q : this.rects ) {
								canvas.save();
								canvas.clipPath(q.getPath());
								q.drawClipped(canvas, bitmap);
							}
							for ( ClipShape q : this.rects ) {
								canvas.restore();
							}
						}
				
				if ( this.quads != null ) {
				    try{
                        for ( QuadrilateralShape q : this.quads ) {
                            canvas.save();
                            canvas.clipPath(q.getPath());
                            q.drawClipped(canvas, bitmap);
                        }
                        for ( QuadrilateralShape q : this.quads ) {
                            canvas.restore();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
				}
				
						// The resize handle is a circle of the shape's radius drawn at the
						// bottom-right corner of its bounds.
						if(currentRect!=null){
				
							canvas.drawCircle(this.currentRect.getBounds().right, this.currentRect.getBounds().bottom,
							this.currentRect.radius, this.fillPaint
						);
					}	
                // In shape mode there is no quad, so drawing ends here; in quad mode the outline
                // and one circle per corner are drawn next.
                if ( this.currentQuad == null ) return;
				canvas.drawPath( this.currentQuad.getPath(), strokePaint);

				canvas.drawCircle(
					this.currentQuad.topLeft.x, this.currentQuad.topLeft.y,
					this.currentQuad.touchRadius, this.fillPaint
				);
				
				canvas.drawCircle(
						this.currentQuad.topRight.x, this.currentQuad.topRight.y,
						this.currentQuad.touchRadius, this.fillPaint
					);
				
				canvas.drawCircle(
						this.currentQuad.bottomRight.x, this.currentQuad.bottomRight.y,
						this.currentQuad.touchRadius, this.fillPaint
					);
				
				canvas.drawCircle(
						this.currentQuad.bottomLeft.x, this.currentQuad.bottomLeft.y,
						this.currentQuad.touchRadius, this.fillPaint
					);
			}else{
				// Shape mode is checked first, the same order used by onTouchEvent and captureGif.
				if ( this.rects != null ) {
					
									this.drawRectAnimationFrame( canvas );
					
				}
				else if ( this.quads != null ) {
										this.drawQuadAnimationFrame( canvas );
				}
			}
			}
	}
	catch( Exception e ) {
		e.printStackTrace();
	}
	}

	/**
	 * In quad mode a size change rebuilds the quads. This also covers a bitmap set before the view
	 * was laid out, when fitRect saw a zero size. Any edits to the quads are lost, while shapes
	 * from setShape are left alone.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if(bitmap!=null && this.rects==null){
			
			this.buildQuadShapes();
			
		}
	}

	/**
	 * Rebuilds quads as six axis-aligned rectangles, each half the previous one about the image
	 * center, with the first at half the image size and editable. Unlike buildRectShapes, no size
	 * is skipped.
	 */
	private void buildQuadShapes() {
		this.currentQuad=null;
		this.quads = new ArrayList<QuadrilateralShape>();
		RectF initialRectF = new RectF( 0, 0, this.getWidth(), this.getHeight() );
		Log.e("view w h",this.getWidth()+" "+this.getHeight());
		RectF r = this.fitRect( initialRectF, this.bitmap );
		bounds = r;
		
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int globalTouchRadius = (int) ( 10 * metrics.density );
		
		for ( float f = 50f; f >= 1f; f /= 2f ) {
			r = scaleRect( r, 0, 0, 0.5f );
			
			QuadrilateralShape qs = new QuadrilateralShape();
			qs.setCorners(
					new PointF( r.left, r.top ),
					new PointF( r.right, r.top ),
					new PointF( r.right, r.bottom ),
					new PointF( r.left, r.bottom )							
					);
			
			qs.setTouchRadius( globalTouchRadius );
			
			quads.add( qs );
			
			// currentQuad was cleared at the start, so only the first quad is taken.
			if(this.currentQuad==null){
				currentQuad=qs;
			
			}
			
		}
	}
	
	
	
	/**
	 * Rebuilds the default quads only when none exist, which also leaves shape mode; otherwise it
	 * only redraws.
	 */
	public void refreshShapes(){
		
		if(this.quads==null){
		
		currentRect = null;
		rects = null;
		
		currentQuad = null;
		quads = null;
		this.buildQuadShapes();	}
		
		if(!animating) {
			this.invalidate();
		}
	}

	/**
	 * Routes each touch to the active mode's handler and always returns true, so the view keeps
	 * receiving the rest of the gesture.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		 if ( this.rects != null ) onRectTouch( event );
		else if ( this.quads != null ) onQuadTouch( event );
		
		if(!animating) this.invalidate();
		
		return true;
	}

	

	
	
	/**
	 * Sets the shared static flag. Unlike toggleAnimating it does not invalidate, so the change
	 * shows at the next redraw.
	 */
	public void setAnimating( boolean animating ) {
		WindowView.animating = animating;
	}
	
	/**
	 * Switches to quad mode for a new image: clears both shape lists, creates the paints, builds
	 * the quads and resets the animation layers. If the view is not laid out yet, onSizeChanged
	 * builds the quads again later.
	 */
	public void setBitmap(Bitmap bitmap) {
		
		this.quads=null;
		this.currentQuad=null;
		this.rects=null;
		this.currentRect=null;
		
		this.bitmap = bitmap;
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAlpha(127);
		strokePaint.setStrokeWidth(4.0f);
		strokePaint.setStyle(Style.STROKE);
		
		fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStyle(Style.FILL);
		
		this.buildQuadShapes();
		
		if(!animating) {
			this.invalidate();
		}
		
		this.buildLayers();
	}

/**
 * Switches to shape mode with the given shape id, resetting the shapes, paints and layers. A
 * bitmap must already be set and the view laid out, since the boxes come from the fitted image.
 */
public void setShape(int shape){
		
		
		this.quads=null;
		this.currentQuad=null;
		this.rects=null;
		this.currentRect=null;
		
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAlpha(127);
		strokePaint.setStrokeWidth(4.0f);
		strokePaint.setStyle(Style.STROKE);
		
		fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStyle(Style.FILL);
		
		this.buildRectShapes(shape);
		
		if(!animating) {
			this.invalidate();
		}
		
		this.buildLayers();
		
	}

/**
 * The capture path is chosen by mode: captureFrames for quads and captureRectFrames for
 * rects. Both call buildLayers, which resets the animation cycle.
 */
public String captureGif( boolean scr ) {
	String path = "";
	// In both branches path is replaced by saveGif's result.
	if(this.rects==null){
	
	
	List<Bitmap> list = this.captureFrames( scr );
	 path = this.saveGif( list );
	}
	else{
		List<Bitmap> list = this.captureRectFrames();
		path =this.saveGif(list);
	}
	return path;
}

	/**
	 * Flips the shared flag and redraws. When it turns on, onDraw starts the frames that schedule
	 * themselves; when it turns off, the next onDraw shows the editing view again.
	 */
	public void toggleAnimating() {
		animating = !animating;
		invalidate();
	}

}
