package com.valrivo.enginex.object;

/**
 * Rectangulo de colision de un objeto, en pixeles del mundo. Mientras esta activo y se
 * superpone con el area activa de otro objeto, el engine llama al EventCollisionArea del dueño
 * en cada paso.
 */
public class Area2D {
	public boolean active = true;
	public int type;
	public Object2D object;
	public float left, right, top, bottom;

	public Area2D(int type, Object2D object) {
		this.type = type;
		this.object = object;
		ObjectTool.getInstance().areas.add(this);
	}

	public void active() {
		active = true;
	}

	public void remove() {
		ObjectTool.getInstance().areas.remove(this);
	}

	boolean overlaps(Area2D other) {
		return left < other.right && right > other.left && top < other.bottom && bottom > other.top;
	}
}
