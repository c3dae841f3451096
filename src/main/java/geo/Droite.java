package geo;

import java.awt.Graphics;

// La droite a.x + b.y + c = 0.
public class Droite extends ObjetGeo {
	double a, b, c;

	public Droite (double a, double b, double c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	// tracee sur toute la largeur du dessin, ou toute sa hauteur si elle est verticale
	public void trace (String nom, Repere rep, Graphics g) {
		if (b == 0) {
			int x = rep.X(-c / a);
			g.drawLine(x, 0, x, rep.YMAX);
		}
		else {
			double x1 = -rep.xorigine / rep.unitex;
			double x2 = (rep.XMAX - rep.xorigine) / rep.unitex;
			g.drawLine(0, rep.Y(-(a * x1 + c) / b), rep.XMAX, rep.Y(-(a * x2 + c) / b));
		}
	}
}
