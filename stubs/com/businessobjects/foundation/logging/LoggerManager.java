// Stand-in for the logging library: hands on to java.util.logging.
package com.businessobjects.foundation.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggerManager {
    public static ILogger getLogger(String name) {
        Logger logger = Logger.getLogger(name);
        return new ILogger() {
            public void debug(String message) { logger.fine(message); }

            public void info(String message) { logger.info(message); }

            public void error(String message) { logger.severe(message); }

            public boolean isInfoEnabled() { return logger.isLoggable(Level.INFO); }

            public void assertNotNull(Object object, String message) {
                if (object == null) {
                    logger.severe(message);
                }
            }
        };
    }
}
