package geo;

// Point libre tenu sur une droite.
public class PointSurDroite extends PointLibre {
	Droite d;

	public PointSurDroite (double x, double y, Droite d) {
		super(x, y);
		this.d = d;
	}

	// projection orthogonale du pixel (mx, my) sur d
	public void bouge (int mx, int my, Repere rep) {
		if (deplace) {
			super.bouge(mx, my, rep);
			double k = (d.a * x + d.b * y + d.c) / (d.a * d.a + d.b * d.b);
			MAJ(x - d.a * k, y - d.b * k);
		}
	}
}
