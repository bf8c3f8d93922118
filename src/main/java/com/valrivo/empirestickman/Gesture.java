/*
 * Classifies a swipe from the start point stored by touchDown to a later point passed to detectar,
 * detectarXY or detectAngle, measured against swipe_Min_Distance on each axis. touchDown must come
 * first. Its point stays until the next touchDown, so several detections can measure from the same
 * start. detectar and detectarXY overwrite and return one shared array, so a caller that keeps a
 * result must copy it before the next call.
 */
package com.valrivo.empirestickman;

public class Gesture {

    /**
     * The codes are chosen so diagonals are sums of the axis codes: left 1 + up 2 = 3 (LEFT_UP),
     * and right 6 + down 4 = 10 (RIGHT_DOWN).
     */
    static public final int SWIPE_LEFT              = 1;
    static public final int SWIPE_UP                = 2;
    static public final int SWIPE_LEFT_UP           = 3;
    static public final int SWIPE_DOWN              = 4;
    static public final int SWIPE_LEFT_DOWN         = 5;
    static public final int SWIPE_RIGHT             = 6;
    static public final int SWIPE_RIGHT_UP          = 8;
    static public final int SWIPE_RIGHT_DOWN        = 10;
    
    /**
     * Each X-prefixed code is the plain code plus 100; nothing in this class reads them.
     */
    static public final int XSWIPE_LEFT             = 101;
    static public final int XSWIPE_UP               = 102;
    static public final int XSWIPE_LEFT_UP          = 103;
    static public final int XSWIPE_DOWN             = 104;
    static public final int XSWIPE_LEFT_DOWN        = 105;
    static public final int XSWIPE_RIGHT            = 106;
    static public final int XSWIPE_RIGHT_UP         = 108;
    static public final int XSWIPE_RIGHT_DOWN       = 110;
    
    
    
    /**
     * A distance must be strictly greater than this to count, so with 0 any movement at all
     * counts.
     */
    public int swipe_Min_Distance = 0;
	
	
	private float x1 = 0;
	private float y1 = 0;
	private float x1Last = -1;
	private float y1Last = -1;
	private int[] resultado = {0,0};
	private int lastResultado0 = -1;
	private float xDistance = 0;
	private float yDistance = 0;
	private int swipex = 0;
	private int swipey = 0;
	
	public Gesture(final int pSwipeMinimumDistance){
	   this.swipe_Min_Distance = pSwipeMinimumDistance;
	}
	
	/**
	 * Only records the start point; pPoint2IdDown is not used.
	 */
	public void touchDown(final float pX, final float pY, final boolean pPoint2IdDown){
		this.x1 = pX;
		this.y1 = pY;
	}

	/**
	 * Returns [code, distance]. Example with threshold 20 from (100,100): ending at (40,160) gives
	 * dx 60 and dy 60, both over the threshold, so the result is left 1 + down 4 = 5 with distance
	 * 0. Ending at (160,110) gives dx 60 and dy 10, so the result is SWIPE_RIGHT with distance 60.
	 */
	public int[] detectar(final float pX, final float pY){
		resultado[0] = 0;
		resultado[1] = 0;
		
		xDistance = Math.abs(x1 - pX);
		yDistance = Math.abs(y1 - pY);
		
		if( xDistance > swipe_Min_Distance  && yDistance > swipe_Min_Distance ) {
            if(x1 > pX){
					swipex = SWIPE_LEFT;
            }else{
            		swipex = SWIPE_RIGHT;
            }
            if(y1 > pY){
						swipey = SWIPE_UP;
            }else{
            		swipey = SWIPE_DOWN;
            }
           
            resultado[0] = (swipex+swipey);
		  
            
		} else
		if( xDistance > yDistance  && xDistance > swipe_Min_Distance ) {
			resultado[1] = (int)xDistance;
			if(x1 > pX){
				resultado[0] = Gesture.SWIPE_LEFT;
				
			}else{
				resultado[0] = Gesture.SWIPE_RIGHT;
			}
		
		} else
		if( yDistance > swipe_Min_Distance ) {
			resultado[1] = (int)yDistance;
			if(y1 > pY){
				resultado[0] = Gesture.SWIPE_UP;
				
			}else{
				resultado[0] = Gesture.SWIPE_DOWN;
			}
		}
		
		if(x1Last == x1 && y1Last == y1){
			if(lastResultado0 != resultado[0]){
				if(resultado[0] == SWIPE_LEFT || resultado[0] == SWIPE_RIGHT){
					if(lastResultado0 != SWIPE_LEFT){
						if(lastResultado0 == SWIPE_RIGHT){
						}
					}
				}
			}
		}
		// Only a detected swipe updates the remembered code and start point; a zero result leaves
		// them unchanged.
		if(resultado[0] > 0){
			lastResultado0 = resultado[0];
			y1Last = y1;
			x1Last = x1;
		}
		
		switch (resultado[0]) {
		case SWIPE_LEFT:
			break;
		case SWIPE_UP:
			break;
		case SWIPE_LEFT_UP:
			break;
		case SWIPE_DOWN:
			break;
		case SWIPE_LEFT_DOWN:
			break;
		case SWIPE_RIGHT:
			break;
		case SWIPE_RIGHT_UP:
			break;
		case SWIPE_RIGHT_DOWN:
			break;
		}
		return resultado;
	}

	/**
	 * Judges each axis on its own: [0] holds left, right or 0 and [1] holds up, down or 0. From
	 * (100,100) to (160,90) with threshold 20 the result is [SWIPE_RIGHT, 0].
	 */
	public int[] detectarXY(final float pX, final float pY){
		resultado[0] = 0;
		resultado[1] = 0;
		
		xDistance = Math.abs(x1 - pX);
		yDistance = Math.abs(y1 - pY);
		
		if( xDistance > swipe_Min_Distance ) {
            if(x1 > pX){
				resultado[0] = Gesture.SWIPE_LEFT;
            }else{
            	resultado[0] = Gesture.SWIPE_RIGHT;
            }
		}
		if( yDistance > swipe_Min_Distance ) {
            if(y1 > pY){
					resultado[1] = Gesture.SWIPE_UP;
            }else{
            		resultado[1] = Gesture.SWIPE_DOWN;
            }
		}
		
		return resultado;
	}
	
	/**
	 * Needs only one axis over the threshold, then splits the angle into four 90-degree sectors
	 * centred on the axes. From (0,0) to (10,-30), getAngle gives about 71.6, so the result is
	 * SWIPE_UP. Angles from 315 up to 45 fall to SWIPE_RIGHT.
	 */
	public int detectAngle(float x2, float y2){
		int resultado = 0;
	    
		xDistance = Math.abs(x1 - x2);
		yDistance = Math.abs(y1 - y2);
		
		if( xDistance > swipe_Min_Distance  || yDistance > swipe_Min_Distance ) {
            float angle = getAngle (x1, y1, x2, y2);
           // Los angulos en 4 partes
            if (angle >= 45 && angle < 135) {
                //Top
            	resultado = SWIPE_UP; 
            } else if (angle >= 135 && angle < 225) {
                //Left
            	resultado = SWIPE_LEFT; 
            } else if (angle >= 225 && angle < 315) {
                //Down
            	resultado = SWIPE_DOWN; 
            } else {
            	resultado = SWIPE_RIGHT; 
            }
            
		} 

		return resultado;
	}
	
	/**
	 * Función para sacar el angulo entre 2 puntos
	 * @param x1 Punto inicial de x
	 * @param y1 Punto inicial de y
	 * @param x2 Punto final de x
	 * @param y2 Punto final de y
	 * @return angulo en grados
	 */
	    public float getAngle(float x1, float y1, float x2, float y2) {
	        // Because v1 always points along +x, its atan2 is 0, so the result is atan2(y1-y2,
	        // x2-x1) in degrees. Screen y is inverted so that upward movement is positive.
	        float v1x = Math.abs(x1 - x2);
	        float v1y = 0.0F;
	        float v2x = x2 - x1;
	        float v2y = y1 - y2;
	        float radianes = (float) (Math.atan2(v2y, v2x) - Math.atan2(v1y, v1x));
	        float angulo = (float) (180.0F * radianes / Math.PI);
	        // Los angulos negativos se pasan al rango 180-360
	        if (angulo < 0.0F) {
	            // Turns a negative angle a into 360 - |a|. Example: from (0,0) to (0,30),
	            // atan2(-30,0) is -90, which becomes 90 - (90-180)*2 = 270, read as down.
	            angulo = Math.abs(angulo) - (Math.abs(angulo) - 180.0F) * 2.0F;
	        }
	        return angulo;
	    }
}
