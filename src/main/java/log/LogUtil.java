/*
 * Logs messages at FINEST through one shared logger, only when that level is enabled.
 */
package log;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LogUtil {

	private static  final Logger logger = Logger.getLogger(LogUtil.class.getName());

	public static void logFinest(String message) {
		if (logger.isLoggable(Level.FINEST)) {
			logger.finest(message);
		}
	}
}
