import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

// Les tests de position sur lesquels reposent la selection et le trace des transitions
class GraphTest
{
	@Test
	void rectangleAt_grows_left_and_top_by_20_and_keeps_list_order()
	{	Graph03 g = new Graph03();
		RectangleObj a = new RectangleObj(100, 100, 50, 50);
		RectangleObj b = new RectangleObj(140, 140, 50, 50);
		g.addRect(a);
		g.addRect(b);
		assertSame(a, g.rectangleAt(80, 80));
		assertSame(a, g.rectangleAt(150, 150));
		assertSame(b, g.rectangleAt(190, 190));
		assertNull(g.rectangleAt(79, 100));
		assertNull(g.rectangleAt(191, 150));
	}
	
	@Test
	void LineAt_returns_the_line_or_loopback_hit_or_null()
	{	Graph04 g = new Graph04();
		LineObj line = new LineObj(0, 0, 100, 0, null);
		LoopbackObj loop = new LoopbackObj(460, 160, 400, 100, 500, 160);
		LineObj loopback = new LineObj(450, 150, 460, 160, loop);
		g.addLines(line);
		g.addLines(loopback);
		assertSame(line, g.LineAt(50, 5));
		assertNull(g.LineAt(50, 6));
		assertNull(g.LineAt(106, 0));
		Point2D end = loop.get_loop().getP2();
		assertSame(loopback, g.LineAt(end.getX() + 4, end.getY()));
		assertNull(g.LineAt(450, 130));
	}
}
