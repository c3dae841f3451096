/*
 * Checks three geo rules on hand-computed numbers: pixel-to-real inversion in PointLibre.bouge,
 * projection in PointSurDroite, and gaps in CourbeFonction2.
 */
package geo;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ReglesGeoTest {

	/**
	 * Origin at pixel (100, 50), 20 px per x unit and 10 per y unit, so X(2) = 140 and Y(3) = 50 -
	 * 30 = 20.
	 */
	Repere rep = new Repere(100, 50, 400, 300, 20, 10);

	@Test
	public void bougeInverseXEtYSeulementSiLePointEstSaisi() {
		assertEquals(140, rep.X(2));
		assertEquals(20, rep.Y(3));
		PointLibre A = new PointLibre(0, 0);
		A.bouge(140, 20, rep);
		assertEquals(0, A.x, 0);
		A.deplace = true;
		A.bouge(140, 20, rep);
		assertEquals(2, A.x, 1e-12);
		assertEquals(3, A.y, 1e-12);
	}

	@Test
	public void pointSurDroiteSeProjetteSurUneDroiteOblique() {
		// y = x + 2 : le point (2, 0) se projette en (0, 2)
		PointSurDroite S = new PointSurDroite(-2, 0, new Droite(1, -1, 2));
		S.deplace = true;
		// The mouse gives (2, 0); then k = (2 - 0 + 2) / 2 = 2, which moves the point to (2 - 2, 0
		// + 2).
		S.bouge(rep.X(2), rep.Y(0), rep);
		assertEquals(0, S.x, 1e-12);
		assertEquals(2, S.y, 1e-12);
	}

	@Test
	public void laCourbeSInterromptOuElleNEstPasDefinie() {
		Fonction2 f = new Fonction2() {
			public boolean defini (double t) {return t < 1 || t >= 2;}
			public double[] Image (double t) {return new double[] {t, 0};}
		};
		BufferedImage img = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.WHITE);
		// Columns 50, 150 and 250 hold t = 0.5, 1.5 and 2.5; the image starts black, so the
		// undefined middle stays 0.
		new CourbeFonction2(f, 0, 3, 0.01).trace("", new Repere(0, 50, 400, 100, 100, 100), g);
		assertNotEquals(0, img.getRGB(50, 50) & 0xFFFFFF);
		assertEquals(0, img.getRGB(150, 50) & 0xFFFFFF);
		assertNotEquals(0, img.getRGB(250, 50) & 0xFFFFFF);
	}
}
