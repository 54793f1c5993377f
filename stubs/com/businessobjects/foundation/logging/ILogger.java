// Stand-in for the logging library.
package com.businessobjects.foundation.logging;

public interface ILogger {
    void debug(String message);
    void info(String message);
    void error(String message);
    boolean isInfoEnabled();
    void assertNotNull(Object object, String message);
}
