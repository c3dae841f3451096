package geo;

import java.awt.Graphics;

public class Pt extends ObjetGeo {
	public double x, y;

	public Pt () {
		this(0, 0);
	}

	public Pt (double x, double y) {
		MAJ(x, y);
	}

	public void MAJ (double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double distance (Pt p) {
		return Math.hypot(p.x - x, p.y - y);
	}

	// le nom a cote du point
	public void traceNom (String nom, Repere rep, Graphics g) {
		g.drawString(nom, rep.X(x) + 3, rep.Y(y) - 3);
	}

	// un petit cercle et le nom
	public void trace (String nom, Repere rep, Graphics g) {
		g.drawOval(rep.X(x) - 2, rep.Y(y) - 2, 4, 4);
		traceNom(nom, rep, g);
	}
}
