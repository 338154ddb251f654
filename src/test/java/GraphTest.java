/*
 * Unit tests of the hit tests in Graph03 and Graph04 and of loopback drawing, using plain objects
 * and an off-screen image with no window.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

// Les tests de position sur lesquels reposent la selection et le trace des transitions
class GraphTest
{
	@Test
	void rectangleAt_grows_each_edge_by_20_and_keeps_list_order()
	{	Graph03 g = new Graph03();
		RectangleObj a = new RectangleObj(100, 100, 50, 50);
		RectangleObj b = new RectangleObj(140, 140, 50, 50);
		g.addRect(a);
		g.addRect(b);
		// With the 20 px margin, a spans 80 to 170 and b spans 120 to 210, so (150, 150) hits both
		// and the first one added wins; x = 79 and x = 211 fall just outside.
		assertSame(a, g.rectangleAt(80, 80));
		assertSame(a, g.rectangleAt(150, 150));
		assertSame(b, g.rectangleAt(190, 190));
		assertNull(g.rectangleAt(79, 100));
		assertNull(g.rectangleAt(211, 150));
	}
	
	@Test
	void LineAt_returns_the_line_or_loopback_hit_or_null()
	{	Graph04 g = new Graph04();
		LineObj line = new LineObj(0, 0, 100, 0, null);
		LoopbackObj loop = new LoopbackObj(460, 160, 400, 100, 500, 160);
		LineObj loopback = new LineObj(450, 150, 460, 160, loop);
		g.addLines(line);
		g.addLines(loopback);
		// A straight line is hit 5 px across it but not 6, and not 6 px past its end at x = 100.
		assertSame(line, g.LineAt(50, 5));
		assertNull(g.LineAt(50, 6));
		assertNull(g.LineAt(106, 0));
		Point2D end = loop.get_loop().getP2();
		// The loopback counts as hit 4 px beside the end point of its curve.
		assertSame(loopback, g.LineAt(end.getX() + 4, end.getY()));
		assertNull(g.LineAt(450, 130));
	}
	
	@Test
	void draw_loopback_draws_the_loop_from_its_press_point()
	{	LoopbackObj loop = new LoopbackObj(400, 110, 400, 100, 500, 160);
		BufferedImage img = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2D = img.createGraphics();
		g2D.setColor(Color.WHITE);
		g2D.fillRect(0, 0, 600, 300);
		loop.draw_loopback(g2D, 400, 100, 500, 160);
		// le milieu de la courbe, hors de l'ovale
		CubicCurve2D c = loop.get_loop();
		// This is the cubic's point at t = 0.5, (P0 + 3C1 + 3C2 + P3) / 8; a black pixel in the 3
		// by 3 block around it shows the curve was drawn.
		int mx = (int) ((c.getX1() + 3 * c.getCtrlX1() + 3 * c.getCtrlX2() + c.getX2()) / 8);
		int my = (int) ((c.getY1() + 3 * c.getCtrlY1() + 3 * c.getCtrlY2() + c.getY2()) / 8);
		boolean drawn = false;
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++)
				drawn |= (img.getRGB(mx + i, my + j) & 0xFFFFFF) == 0;
		assertTrue(drawn, mx + "," + my);
	}
}
