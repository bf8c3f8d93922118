package com.valrivo.enginex.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.valrivo.enginex.Camera;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.object.Object2D;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Efectos de assets por SoundPool y musica de res/raw por MediaPlayer. Cada uno calla mientras
 * su interruptor de ConfigTool esta apagado.
 */
public class SoundTool {
	private static SoundTool me;
	private EngineX engine;
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();
	private final List<MediaPlayer> musics = new ArrayList<MediaPlayer>();
	private final List<MediaPlayer> paused = new ArrayList<MediaPlayer>();

	public static SoundTool getMe() {
		if (me == null || me.engine != EngineX.getInstance()) {
			me = new SoundTool();
			me.engine = EngineX.getInstance();
		}
		return me;
	}

	/** Carga un efecto de assets y devuelve su id para playSoundSP (0 si no existe). */
	public int loadSound(String path) {
		try (AssetFileDescriptor descriptor = engine.getActivity().getAssets().openFd(path)) {
			return soundPool.load(descriptor, 1);
		} catch (IOException e) {
			Log.w("EngineX", "Missing sound " + path);
			return 0;
		}
	}

	public void playSoundSP(int soundId) {
		if (ConfigTool.getMe().isSoundActive()) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	/** Suena solo si el objeto esta en la vista de la camara o a menos de distance pixeles de ella. */
	public void playSoundSPScreenHorizontal(Object2D source, float distance, int soundId) {
		Camera camera = engine.mainCamera;
		if (source.getX() >= camera.getWorldLeft(true) - distance && source.getX() <= camera.getWorldRight(true) + distance) {
			playSoundSP(soundId);
		}
	}

	/** Empieza la musica de res/raw; con la musica apagada no suena y devuelve null. */
	public MediaPlayer playMusic(int rawId, boolean loop) {
		if (!ConfigTool.getMe().isMusicActive()) {
			return null;
		}
		MediaPlayer player = MediaPlayer.create(engine.getActivity(), rawId);
		if (player != null) {
			player.setLooping(loop);
			player.start();
			musics.add(player);
		}
		return player;
	}

	public void stopMusic(MediaPlayer player) {
		if (player != null && musics.remove(player)) {
			paused.remove(player);
			player.stop();
			player.release();
		}
	}

	/** Detiene toda la musica y los efectos que suenan. */
	public void stopAllSound() {
		for (MediaPlayer player : new ArrayList<MediaPlayer>(musics)) {
			stopMusic(player);
		}
		soundPool.autoPause();
	}

	/** Pausa lo que suena; EngineX lo hace al pausar el juego. */
	public void pauseAll() {
		for (MediaPlayer player : musics) {
			if (player.isPlaying()) {
				player.pause();
				paused.add(player);
			}
		}
		soundPool.autoPause();
	}

	/** Sigue lo que pauseAll pauso. */
	public void resumeAll() {
		for (MediaPlayer player : paused) {
			player.start();
		}
		paused.clear();
		soundPool.autoResume();
	}
}
