package geo;

import java.awt.Graphics;

// Ce qui se dessine dans un repere.
public abstract class ObjetGeo {
	public abstract void trace (String nom, Repere rep, Graphics g);
}
