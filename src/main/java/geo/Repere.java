package geo;

import java.awt.Graphics;

// Passage des coordonnees reelles aux pixels du dessin ; y monte a l'ecran.
public class Repere {
	public int xorigine, yorigine;
	public int XMAX, YMAX;
	public double unitex, unitey;

	public Repere (int xorigine, int yorigine, int XMAX, int YMAX, double unitex, double unitey) {
		MAJ(xorigine, yorigine, XMAX, YMAX, unitex, unitey);
	}

	public void MAJ (int xorigine, int yorigine, int XMAX, int YMAX, double unitex, double unitey) {
		this.xorigine = xorigine;
		this.yorigine = yorigine;
		this.XMAX = XMAX;
		this.YMAX = YMAX;
		this.unitex = unitex;
		this.unitey = unitey;
	}

	public int X (double x) {
		return (int) Math.floor(xorigine + x * unitex + 0.5);
	}

	public int Y (double y) {
		return (int) Math.floor(yorigine - y * unitey + 0.5);
	}

	// les deux axes, sur toute la largeur et toute la hauteur
	public void trace (Graphics g) {
		g.drawLine(0, yorigine, XMAX, yorigine);
		g.drawLine(xorigine, 0, xorigine, YMAX);
	}
}
