/*
 * Turns a stream of touch events into a two-finger rotation angle in degrees. onTouchEvent records
 * the first pointer on ACTION_DOWN and the second on ACTION_POINTER_DOWN, together with their
 * start positions. Each ACTION_MOVE then measures how far the line between the two pointers has
 * turned from that start line. Nothing is reported until that angle reaches activeThreshold; from
 * then on each move adds its change to rotation and calls onRotation. Lifting either tracked
 * pointer, or a cancel, clears the pointer ids and calls onRotationEnd if rotating.
 */
package app.gesture;

import android.util.Log;
import android.view.MotionEvent;

public class RotationGestureDetector {
    public float primaryX;
    public float primaryY;

    public float secondaryX;
    public float secondaryY;
    public int primaryPointerId;
    public int secondaryPointerId;
    public int primaryIndex;
    public int secondaryIndex;
    public float previousAngle;
    public float currentAngle;
    /**
     * sX,sY hold the primary pointer's start position and fX,fY the secondary's; every angle is
     * measured against the line between them.
     */
    public float sX;
    public float sY;
    public float fX;
    public float fY;
    /**
     * Accumulated angle in degrees; it is not cleared when a gesture ends, so it carries into the
     * next gesture unless setRotation is called.
     */
    public float rotation;
    public float previousRotation;
    public float pivotX;
    public float pivotY;
    public RotationListener mListener;
    public int threshold;
    public int actionPointerIndex;
    public boolean rotating;
    public int pointerCount;
    public float rotationThreshold;
    public float activeThreshold;

    public interface RotationListener {
		public boolean onRotation(RotationGestureDetector rotationDetector);
		public boolean onRotationEnd(RotationGestureDetector rotationDetector);
	}

    public RotationGestureDetector(RotationListener listener, int threshold) {
        this.threshold = threshold;
        mListener = listener;

        primaryPointerId = -1;
        secondaryPointerId = -1;
        primaryIndex = -1;
        secondaryIndex = -1;
        actionPointerIndex = -1;

        rotation = 0;
        previousRotation = 0;
        pivotX = 0;
        pivotY = 0;
        
        rotating = false;
        pointerCount = 0;
        
        // Degrees the line must turn before rotating starts: 10, or 20 for pointers that begin
        // close together.
        rotationThreshold = 10;
        activeThreshold = rotationThreshold;
    }
    
    public boolean isRotating(){
    	return rotating;
    }
    
    public final boolean hasBothPointers() {
		return primaryPointerId != -1 && secondaryPointerId != -1;
    }
    
    // Pointers that start close together need twice the angle before rotation begins
    public final void updateActiveThreshold() {
    	double distance = distance(fX, fY, sX, sY);
    	// threshold/3 is integer division: a threshold of 300 gives 100, so pointers 80 px apart
    	// need 20 degrees.
    	if (distance <= threshold/3) {
    		activeThreshold = rotationThreshold*2;
    	} else {
    		activeThreshold = rotationThreshold;
    	}
    	
    	
    }
    
    public float getRotation() {
		return rotation;
	}

	public float getPreviousRotation() {
		return previousRotation;
	}
	
	public final void resetPointers() {
		primaryPointerId = -1;
        secondaryPointerId = -1;
	}
	
	public final float angleBetweenLines (float fX, float fY, float sX, float sY,
			float nfX, float nfY, float nsX, float nsY)
	{
		// Each atan2 gives a line's direction in radians; the difference in degrees is folded into
		// -180..180, so 350 becomes -10 and -350 becomes 10.
		float angle1 = (float) Math.atan2( (fY - sY), (fX - sX) );
		float angle2 = (float) Math.atan2( (nfY - nsY), (nfX - nsX) );
	
		float angle = ((float)Math.toDegrees(angle2 - angle1))%360;
		if (angle < -180.f) angle += 360.0f;
		if (angle > 180.f) angle -= 360.0f;

		Log.d("AngleBetweenLines :", "" + angle);
		return angle;
	}
	
	public final double distance(float x, float y, float sx, float sy){
		float a = x - sx;
		float b = y - sy;
		return Math.sqrt(a * a + b * b);
	}

	public float getPivotX() {
		return pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}
	
	public void setRotation(float r){
		this.rotation = r;
	}
	
	public void setPreviousRotation(float r){
		this.previousRotation = r;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		Log.d("RotationGestureDetector", event+"");
	    // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match
	    // whichever pointer acted.
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
	         
	        case MotionEvent.ACTION_DOWN:
	        	primaryPointerId = event.getPointerId(event.getActionIndex());
	            break;

			case MotionEvent.ACTION_MOVE:
				Log.d("canStillRotate", "" + hasBothPointers());
				if(hasBothPointers()){
					// Pointer ids stay stable across events but indexes can change, so indexes are
					// looked up on every move; if an index is invalid, getX throws and the move is
					// skipped.
					primaryIndex = event.findPointerIndex(primaryPointerId);
					secondaryIndex = event.findPointerIndex(secondaryPointerId);
					try {
						primaryX = event.getX(primaryIndex);
						primaryY = event.getY(primaryIndex);
						secondaryX = event.getX(secondaryIndex);
						secondaryY = event.getY(secondaryIndex);
					}catch (Exception e){
						return true;
					}

					pivotX = (primaryX + secondaryX) / 2;
					pivotY = (primaryY + secondaryY) / 2;

					// The new line is passed in the same point order as the start line, so an
					// unturned line gives 0.
					currentAngle = angleBetweenLines(fX, fY, sX, sY,
							secondaryX, secondaryY, primaryX, primaryY);

					// With no listener, rotating never becomes true, so nothing is accumulated.
					if( mListener != null ){
						if( rotating ){
							previousRotation = rotation;
							// previousAngle is 0 when rotating begins, so successive angles of 3
							// then 5 add 3 and then 2.
							rotation = previousRotation + (currentAngle - previousAngle);
							previousAngle = currentAngle;
							mListener.onRotation(RotationGestureDetector.this);
						} else {
							if(Math.abs(currentAngle) >= activeThreshold){
								// Crossing the threshold resets the start line to the current
								// positions, so the angle spent reaching the threshold is not
								// added to rotation.
								sX = primaryX;
								sY = primaryY;
								fX = secondaryX;
								fY = secondaryY;
								previousAngle = 0;
								rotating = true;
							}
						}
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				resetPointers();
				break;

	        case MotionEvent.ACTION_POINTER_UP:
	        	actionPointerIndex = event.getActionIndex();
	            // Only lifting one of the two tracked pointers ends the gesture; lifting a third
	            // finger leaves it running.
	            if (primaryPointerId == event.getPointerId(actionPointerIndex) ||
	            		secondaryPointerId == event.getPointerId(actionPointerIndex)) {
	            	resetPointers();
	            	if( mListener != null && rotating ){
	            		mListener.onRotationEnd(RotationGestureDetector.this);
	            		rotating = false;
	            	}
	            }
	            break;
	         
	        case MotionEvent.ACTION_POINTER_DOWN:
	        	pointerCount = event.getPointerCount();
	        	// A second pointer is tracked only when exactly two are down; any further finger
	        	// is ignored.
	        	if( pointerCount == 2 ){
		        	secondaryPointerId = event.getPointerId(event.getActionIndex());
		            
		            primaryIndex = event.findPointerIndex(primaryPointerId);
		            secondaryIndex = event.findPointerIndex(secondaryPointerId);
					try {
						sX = event.getX(primaryIndex);
						sY = event.getY(primaryIndex);
						fX = event.getX(secondaryIndex);
						fY = event.getY(secondaryIndex);
					}catch (Exception e){
						return true;
					}
					updateActiveThreshold();
	        	}
	            break;
	        
	        case MotionEvent.ACTION_CANCEL:
	        	resetPointers();
	        	if( mListener != null && rotating ){
	        		mListener.onRotationEnd(RotationGestureDetector.this);
	        	}
	        	rotating = false;
	        	break;
	    }
	         
	    // Always returns true, even when a move is skipped; the listener's return values are not
	    // used.
	    return true;
	}


}
