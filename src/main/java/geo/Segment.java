/*
 * Draws a line between the pixels of A and B, read afresh at each trace.
 */
package geo;

import java.awt.Graphics;

public class Segment extends ObjetGeo {
	Pt A, B;

	public Segment (Pt A, Pt B) {
		this.A = A;
		this.B = B;
	}

	public void trace (String nom, Repere rep, Graphics g) {
		g.drawLine(rep.X(A.x), rep.Y(A.y), rep.X(B.x), rep.Y(B.y));
	}
}
