package geo;

// Courbe parametree : t donne le point {x, y}.
public abstract class Fonction2 {
	public abstract boolean defini (double t);

	public abstract double[] Image (double t);
}
