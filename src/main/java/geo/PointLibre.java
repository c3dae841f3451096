package geo;

// Point que la souris deplace.
public class PointLibre extends Pt {
	public boolean deplace;

	public PointLibre (double x, double y) {
		super(x, y);
	}

	// vrai si le pixel (mx, my) est a quelques pixels du point
	public boolean zone (int mx, int my, Repere rep) {
		return Math.abs(mx - rep.X(x)) <= 4 && Math.abs(my - rep.Y(y)) <= 4;
	}

	// le point va au pixel (mx, my), seulement s'il a ete saisi
	public void bouge (int mx, int my, Repere rep) {
		if (deplace) {
			MAJ((mx - rep.xorigine) / rep.unitex, (rep.yorigine - my) / rep.unitey);
		}
	}
}
