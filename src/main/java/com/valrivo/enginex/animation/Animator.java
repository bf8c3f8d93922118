package com.valrivo.enginex.animation;

import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sprite.SpriteTool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Anima sprites cuadro a cuadro. Cada paso del engine avanza el contador de cada animacion,
 * muestra el primer cuadro cuyo step no es menor que el contador y llama al evento de paso del
 * dueño con el contador. Al pasar el ultimo cuadro, una animacion en bucle vuelve a 1 y las
 * demas terminan llamando al evento de fin.
 */
public class Animator {
	private static Animator instance;
	private EngineX engine;
	private final List<Animation> animations = new CopyOnWriteArrayList<Animation>();

	private static class Animation {
		int id;
		Object2D owner;
		Sprite2D sprite;
		List<Frame> frames;
		long counter;
		boolean loop, start = true, ended;
		Frame shown;
	}

	public static Animator getInstance() {
		if (instance == null || instance.engine != EngineX.getInstance()) {
			instance = new Animator();
			instance.engine = EngineX.getInstance();
		}
		return instance;
	}

	/** Anima sprite con frames desde el paso stepStart, reemplazando su animacion anterior. */
	public void addAnimation(int id, Object2D owner, Sprite2D sprite, List<Frame> frames, int stepStart, boolean loop) {
		clearAnimation(sprite);
		Animation animation = new Animation();
		animation.id = id;
		animation.owner = owner;
		animation.sprite = sprite;
		animation.frames = frames;
		animation.counter = stepStart;
		animation.loop = loop;
		animations.add(animation);
	}

	public void clearAnimation(Sprite2D sprite) {
		for (Animation animation : animations) {
			if (animation.sprite == sprite) {
				animation.ended = true;
				animations.remove(animation);
			}
		}
	}

	/** Paso del engine. */
	public void step() {
		for (Animation animation : animations) {
			if (animation.ended) {
				continue;
			}
			animation.counter++;
			if (animation.counter > animation.frames.get(animation.frames.size() - 1).step) {
				if (animation.loop) {
					animation.counter = 1;
				} else {
					animation.ended = true;
					animations.remove(animation);
					Object2D.EventAnimation end = animation.owner.getEventAnimationEnd();
					if (end != null) {
						end.action(animation.id, animation.owner, false, animation.counter);
					}
					continue;
				}
			}
			for (Frame frame : animation.frames) {
				if (frame.step >= animation.counter) {
					if (frame != animation.shown) {
						animation.shown = frame;
						SpriteTool.getInstance().convertToBitmap(animation.sprite, frame.path);
					}
					break;
				}
			}
			Object2D.EventAnimation event = animation.owner.getEventAnimationStep();
			if (event != null) {
				event.action(animation.id, animation.owner, animation.start, animation.counter);
			}
			animation.start = false;
		}
	}
}
