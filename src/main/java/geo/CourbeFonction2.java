package geo;

import java.awt.Graphics;

public class CourbeFonction2 extends ObjetGeo {
	Fonction2 f;
	double tmin, tmax, tincrement;

	public CourbeFonction2 (Fonction2 f, double tmin, double tmax, double tincrement) {
		this.f = f;
		this.tmin = tmin;
		this.tmax = tmax;
		this.tincrement = tincrement;
	}

	public void MAJ (Fonction2 f, double tmin, double tmax, double tincrement) {
		this.f = f;
		this.tmin = tmin;
		this.tmax = tmax;
		this.tincrement = tincrement;
	}

	public void trace (String nom, Repere rep, Graphics g) {
		int x2, y2;
		// coordonnees du point precedent, hors ecran au depart

		x2 = Integer.MIN_VALUE;
		y2 = Integer.MIN_VALUE;

		// Midpoint of the parameter range, past which the name is placed.
		double tnom = tmin + 0.5 * (tmax - tmin);

		// tmax itself is never sampled, and a tincrement that is not positive draws nothing.
		for (double t = tmin; t < tmax && tincrement > 0; t += tincrement) {
			int x1 = x2;
			int y1 = y2;
			double[] valeur;
			if (f.defini(t)) {
				valeur = f.Image(t);
				x2 = rep.X(valeur[0]);
				y2 = rep.Y(valeur[1]);
			}
			else {
				// An undefined point breaks the curve, so no segment spans the gap.
				x2 = Integer.MIN_VALUE;
				y2 = Integer.MIN_VALUE;
			}
			// eviter les erreurs de debordement (plantages)
			if (x1 >= 0 && x1 < rep.XMAX && y1 >= 0 && y1 < rep.YMAX && x2 >= 0 && x2 < rep.XMAX && y2 >= 0 && y2 < rep.YMAX) {
				g.drawLine(x1, y1, x2, y2);
				// Si c'est plus de la moitié de la courbe et s'il y a un nom
				if (t > tnom && nom != null && nom.length() != 0) {
					g.drawString(nom, x2 + 3, y2 - 3);
					// Raising the threshold past any t draws the name only once.
					tnom = Double.MAX_VALUE;
				}
			}

		}

	}
}
