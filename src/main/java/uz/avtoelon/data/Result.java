/*
 * Integer result codes (cancelled 0, OK -1, out of memory -2); the Code annotation lets lint check
 * int parameters against these values.
 */
package uz.avtoelon.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Result {
	public static final int CANCELLED = 0;
	public static final int OK = -1;
	public static final int ERROR_OOM = -2;

	@IntDef({
			CANCELLED, // = 0 - Отменено
			OK, // = -1 - ОК
			ERROR_OOM, // = -2 - ошибка "Out of memory"
	})

	@Retention(RetentionPolicy.SOURCE)
	public @interface Code {
	}
}
