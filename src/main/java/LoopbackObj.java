import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.CubicCurve2D;
import java.util.Vector;

@SuppressWarnings("serial")
public class LoopbackObj implements java.io.Serializable {

	// ************Instance variables
	/**
	Holds all points that fall along the border of the bounding rectangle
	border of a state. Each point references a position of interest on the
	border of the state. Objects are defined from left to right and top to
	bottom along the border of the oval that contains a state.
	*/
	private Vector<Point> stateBorderPts;

	/**
	 * Only the six-argument constructor sets these. With the default constructor they stay null,
	 * and detection_point_loopback throws NullPointerException.
	 */
	private Point startPt, endPt, startCtrlPt, endCtrlPt;
	private int startStateIndex, endStateIndex;
	private CubicCurve2D.Double loop;
	private double alpha;
	// private for detection point
	private int selectStatus;
	// SelectStatus codes
	public int NONE = 0;
	public final static int START = 1;
	public final static int STARTCTRL = 2;
	public final static int ENDCTRL = 3;
	public final static int END = 4;

	// press location, and the bounds of the oval
	int x = 0; int y = 0;
	int x0 = 0, y0 = 0, x1 = 0, y1 = 0;
	int[] xP= new int[3];
	int[] yP = new int[3];
	
	// ************Constructor(s)
	/**
	* Default constructor: creates an empty Loopback object.
	*
	*/
	public LoopbackObj() { 
		}

		/**
		* Creates a Loopback object from a press location and the bounding
		* box of the oval it loops on. <p>
		* Other details are computed by the function.
		*
		* @param x press location x
		* @param y press location y
		* @param x0 left of the oval
		* @param y0 top of the oval
		* @param x1 right of the oval
		* @param y1 bottom of the oval
		*/
		public LoopbackObj(int x, int y, int x0, int y0, int x1, int y1)
		{
			
			this.x =x;
			this.y = y;
			
			this.x0 = x0;
			this.y0 = y0;
			this.x1 = x1;
			this.y1 = y1;
			
			// Must run before the curve is built, since it fills startPt, endPt and both control
			// points.
			this.setEndPts(x, y);
			loop = new CubicCurve2D.Double(startPt.getX(), startPt.getY(),
			startCtrlPt.getX(), startCtrlPt.getY(), endCtrlPt.getX(), endCtrlPt
			.getY(), endPt.getX(), endPt.getY());
				
			
			// added code for drawing endpt arrow and setting selectPath,
			// selectEndPt
			alpha = getAngle(endCtrlPt, endPt);
			// Arrow barbs are 13 px long at 30 degrees either side of the direction from the end
			// point back toward its control point. y is subtracted because getAngle measures with
			// y pointing up.
			double arrowHalfAngle = Math.PI/6;
			
			xP = new int[] { 
			    	(int) endPt.getX(), 
			    	(int) endPt.getX() + (int) (13.0 * Math.cos(alpha + arrowHalfAngle)), 
			    	(int) endPt.getX() + (int) (13.0 * Math.cos(alpha - arrowHalfAngle))};
			    
			    yP = new int[] { 
			    	(int) endPt.getY(), 
			  	  	(int) endPt.getY() - (int) (13.0 * Math.sin(alpha + arrowHalfAngle)), 
			    	(int) endPt.getY() - (int) (13.0 * Math.sin(alpha - arrowHalfAngle)) };
		}

	public CubicCurve2D.Double get_loop() {
		return loop;
		}
		
	public int[] get_array_xP() {
		return xP;
		}
		
	public int[] get_array_yP() {
			return yP;
		}
		
	/**
	* Sets the endpts of the loopback ellipse. <p>
	* The starting point is the border point closest to the press location;
	* the ending point is five border points further. Control points are
	* computed from the size of the oval.
	*
	* @param x press location x
	* @param y press location y
	*/

	private void setEndPts(int x, int y) {
		stateBorderPts = getBorderPts();

		Point createPt = new Point(x, y);

		double max = 1000000;

		// Picks the border point nearest the press, and strict < keeps the lower index on ties. If
		// every point is 1000 px or more away, startStateIndex keeps its earlier value.
		for (int i = 0; i < 36; i++) {
			double temp = createPt.distanceSq(stateBorderPts.get(i));

			if (temp < max) {
				startStateIndex = i;
				max = temp;
			}
		}

		startPt = stateBorderPts.get(startStateIndex);
		endStateIndex = startStateIndex + 5;
		// Wraps around the 36 points: start 33 gives 38, stored as 2.
		if (endStateIndex > 35) {
			endStateIndex = endStateIndex - 36;
			}
			
			endPt = stateBorderPts.get(endStateIndex);
			double angleStart = startStateIndex * 2 * Math.PI / 36; // convert state index to
			// proper radians
			double angleEnd = endStateIndex * 2 * Math.PI / 36; // convert state index to proper radians

			// this gives an arbitrary, ROUGH value for control pt position. User may
			// modify it graphically
			// , to give any shape desired to the arc toward endState
			
			int dist = (int) Math.sqrt(get_size());
			// Each control point sits this far from its border point, along that point's index
			// angle. A 100 x 60 oval has area 6000 and sqrt 77, so dist is 50. Bounds inverted on
			// one axis give a negative area, NaN, and dist 0.
			dist = (int) (0.65 * dist);

			startCtrlPt = new Point();
			endCtrlPt = new Point();

			// "+ startPt.getX()" because we are translating the rectangle bounds
			// relative to the origin of the oval.

			startCtrlPt.setLocation((int) (dist * Math.cos(angleStart))
					+ startPt.getX(), dist * Math.sin(angleStart)
					+ startPt.getY());
		
			endCtrlPt.setLocation((int) (dist * Math.cos(angleEnd)) + endPt.getX(),
			dist * Math.sin(angleEnd) + endPt.getY());
		}

	/**
	 * Compute the border point positions of an ellipse.
	 * The bounding ellipse must never include any part 
	 * of the diagram of the state it represents.
	 * 
	 * @return (bounding) border points of state circonference
	 */
	public Vector<Point> getBorderPts() {
		Vector<Point> borderPts = new Vector<Point>(36);
		int w =  x1 - x0;
		int h =  y1 - y0;
		int x, y;
			// one point every 10 degrees
			for (int i = 0; i < 36; i++) {
				// Halves use integer division. With x0 = 0, x1 = 100, y0 = 0, y1 = 60, point 0 is
				// (100, 30) and point 9 is (50, 60). Screen y grows downward, so indices run
				// clockwise on screen.
				x = (int) (x0 + w/2 + (w/2 * Math.cos(Math.PI / 18 * i)));
				y = (int) (y0 + h/2 + (h/2 * Math.sin(Math.PI / 18 * i)));	
				Point coord = new Point(x, y);
				
				borderPts.add(i, coord);
			}
		return borderPts;
	}

	/**
	 * 
	 * @return the area of the bounding rectangle
	 */
	public int get_size() {
		// This is an int product, so large bounds can overflow.
		return (x1-x0) * (y1-y0);
	}
	
	/**
	 *
	 * Returns angle between a line and the horizontal.
	 * @param outer end
	 * @param inner end 
	 * @return the angle, between 0 and 2*PI
	 */
	public double getAngle(Point outer, Point inner) {
		int dx = (int) outer.getX() - (int) inner.getX();
		// dy is negated so that upward on screen counts as positive. The result lies in [0, 2π):
		// dx = -1, dy = 0 gives π, and equal points give 3π/2.
		int dy = -((int) outer.getY() - (int) inner.getY());
		double alpha = 0;
		if (dx == 0) {
			if (dy <= 0) {
				alpha = (3 * Math.PI / 2.0);
				}
			else {
				 alpha = (Math.PI/2.0);
				 }
				 }
		else { // (dx != 0) {
			if (dx > 0 && dy > 0) {
				 alpha = Math.atan((double) dy / (double) dx);
				 }
			else {
				if (dx > 0 && dy <= 0) {
					if (dy == 0) {
						 alpha = 0;
						 }
					else{
						alpha = Math.PI * 2 + Math.atan((double) dy / (double) dx); 
						
					}
				}
				else if (dx < 0) {
					alpha = Math.PI + Math.atan((double) dy / (double) dx);
					}
				}
			}
		return alpha;
	}

	
	
	// ##########################  Affichage  ##########################
	/**
	 * 
	 * @param g2D
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 */
	public void draw_loopback(Graphics2D g2D, int x0, int y0, int x1, int y1) {
		
		LoopbackObj obj_loop = new LoopbackObj(x, y, x0, y0, x1, y1);
	
		 g2D.setColor(Color.BLACK); 
		 g2D.draw(obj_loop.get_loop()); 
		 g2D.drawOval(x0, y0, x1-x0 , y1-y0 );

		int xP[] = obj_loop.get_array_xP();
		int yP[] = obj_loop.get_array_yP();

		g2D.drawPolygon(xP, yP, 3);
		g2D.fillPolygon(xP, yP, 3);	
	}
	

	
	// ########################## Detection ##########################
	/**
	* Tests if any of the control points for the loopback were selected. <p>
	* Sets selectStatus to the code of the selected point.
	*
	*/
	public boolean detection_point_loopback(int x, int y) {

		selectStatus = NONE;
		// Each test uses an inclusive 4 px box, and later tests overwrite earlier ones. Where
		// boxes overlap, END beats ENDCTRL, which beats STARTCTRL, which beats START.
		if (startPt.getX() - x <= 4 && startPt.getX() - x >= -4
		&& startPt.getY() - y <= 4 && startPt.getY() - y >= -4)
		selectStatus = START;
		if (startCtrlPt.getX() - x <= 4
		&& startCtrlPt.getX() - x >= -4
		&& startCtrlPt.getY() - y <= 4
		&& startCtrlPt.getY() - y >= -4)
		selectStatus = STARTCTRL;
		if (endCtrlPt.getX() - x <= 4
		&& endCtrlPt.getX() - x >= -4
		&& endCtrlPt.getY() - y <= 4
		&& endCtrlPt.getY() - y >= -4)
		selectStatus = ENDCTRL;
		if (endPt.getX() - x <= 4 && endPt.getX() - x >= -4
		&& endPt.getY() - y <= 4 && endPt.getY() - y >= -4)
		selectStatus = END;
		if (selectStatus == NONE)
		return false;
		else
		return true;
	}
}
