package com.valrivo.enginex;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Conversiones entre porcentajes de la pantalla y pixeles, y numeros al azar.
 * Los anchos son porcentajes del ancho de la vista del engine y los altos del alto.
 */
public class Tool {
	/** Tamaño en pixeles de la vista del engine; EngineX lo fija al conocerlo. */
	static int screenWidth = 1, screenHeight = 1;
	private static final Random random = new Random();

	public static float percentToPixelWidth(float percent) {
		return percent * screenWidth / 100f;
	}

	public static float percentToPixelHeight(float percent) {
		return percent * screenHeight / 100f;
	}

	public static float pixelToPercentWidth(float pixel) {
		return pixel * 100f / screenWidth;
	}

	public static float pixelToPercentHeight(float pixel) {
		return pixel * 100f / screenHeight;
	}

	/** Entero al azar entre min y max, ambos incluidos. */
	public static int genRandom(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static float genRandom(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public static int genRandomOf(int[] values) {
		return values[random.nextInt(values.length)];
	}

	public static String genRandomOf(String[] values) {
		return values[random.nextInt(values.length)];
	}

	/** Entero al azar entre min y max, ambos incluidos, que no sea ninguno de los excluidos. */
	public static int genRandomEx(int min, int max, int... excluded) {
		List<Integer> free = new ArrayList<Integer>();
		for (int i = min; i <= max; i++) {
			boolean isExcluded = false;
			for (int e : excluded) {
				isExcluded |= e == i;
			}
			if (!isExcluded) {
				free.add(i);
			}
		}
		return free.get(random.nextInt(free.size()));
	}

	public static boolean genTrueFalse() {
		return random.nextBoolean();
	}

	/**
	 * Diferencia entre dos fechas, sin importar el orden: diffType 1 en segundos, si no en
	 * milisegundos.
	 */
	public static long calculateDifInDates(Date date1, Date date2, int diffType) {
		long dif = Math.abs(date1.getTime() - date2.getTime());
		return diffType == 1 ? dif / 1000 : dif;
	}
}
