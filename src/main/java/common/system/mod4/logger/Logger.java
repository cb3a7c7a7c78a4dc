/*
 * Defines a logger whose implementations supply only a tag and a class. Every level method builds
 * a name from the current thread, the tag and the class, and writes through mindroid's Log. Each
 * level first checks its is...Enabled method, so no formatting happens when that level is off.
 * Debug follows Log.isDebug, while info, warn and error stay on unless an implementation overrides
 * them. Messages with arguments go through msgFormat, which fills MessageFormat placeholders such
 * as {0}.
 */
package common.system.mod4.logger;

import java.text.MessageFormat;

import mindroid.util.Log;

public interface Logger {
    /**
     * The tag is captured when the logger is created, so changing the tag's source afterwards does
     * not change this logger's name.
     */
    static Logger getLogger(final Class<?> clazz, final String logTag) {
        return new Logger() {
            @Override
            public String getTag() {
                return logTag;
            }

            @Override
            public Class<?> getClazz() {
                return clazz;
            }
        };
    }

    String getTag();

    Class<?> getClazz();

    default String getName() {
        String tag = getTag();
        // For thread main, tag CommonSystem and class Persistence this yields
        // main/CommonSystem/common.system.mod4.persistence.Persistence. An empty tag drops its
        // slash, giving main/common.system.mod4.persistence.Persistence, and a null tag throws
        // here.
        return Thread.currentThread().getName() + "/" + tag + (tag.length() > 0 ? "/" : "") + getClazz().getName();
    }

    default boolean isDebugEnabled() {
        return Log.isDebug();
    }

    default void debug(String msg) {
        if (isDebugEnabled()) {
            Log.d(getName(), msg);
        }
    }

    default void debug(String msg, Object o) {
        if (isDebugEnabled()) {
            Log.d(getName(), msgFormat(msg, o));
        }
    }

    default void debug(String msg, Object o, Object oo) {
        if (isDebugEnabled()) {
            Log.d(getName(), msgFormat(msg, o, oo));
        }
    }

    default void debug(String msg, Object... obj) {
        if (isDebugEnabled()) {
            Log.d(getName(), msgFormat(msg, obj));
        }
    }

    /**
     * A Throwable argument selects this overload over the Object one, so the stack trace is passed
     * to Log instead of being formatted into the text.
     */
    default void debug(String msg, Throwable t) {
        if (isDebugEnabled()) {
            Log.d(getName(), msg, t);
        }
    }

    default boolean isInfoEnabled() {
        return true;
    }

    default void info(String msg) {
        if (isInfoEnabled()) {
            Log.i(getName(), msg);
        }
    }

    default void info(String msg, Object o) {
        if (isInfoEnabled()) {
            Log.i(getName(), msgFormat(msg, o));
        }
    }

    default void info(String msg, Object o, Object oo) {
        if (isInfoEnabled()) {
            Log.i(getName(), msgFormat(msg, o, oo));
        }
    }

    default void info(String msg, Object... obj) {
        if (isInfoEnabled()) {
            Log.i(getName(), msgFormat(msg, obj));
        }
    }

    default void info(String msg, Throwable t) {
        if (isInfoEnabled()) {
            Log.i(getName(), msg, t);
        }
    }

    default boolean isWarnEnabled() {
        return true;
    }

    default void warn(String msg) {
        if (isWarnEnabled()) {
            Log.w(getName(), msg);
        }
    }

    default void warn(String msg, Object o) {
        if (isWarnEnabled()) {
            Log.w(getName(), msgFormat(msg, o));
        }
    }

    default void warn(String msg, Object... obj) {
        if (isWarnEnabled()) {
            Log.w(getName(), msgFormat(msg, obj));
        }
    }

    default void warn(String msg, Object o, Object oo) {
        if (isWarnEnabled()) {
            Log.w(getName(), msgFormat(msg, o, oo));
        }
    }

    default void warn(String msg, Throwable t) {
        if (isWarnEnabled()) {
            Log.w(getName(), msg, t);
        }
    }

    default boolean isErrorEnabled() {
        return true;
    }

    default void error(String msg) {
        if (isErrorEnabled()) {
            Log.e(getName(), msg);
        }
    }

    default void error(String msg, Object o) {
        if (isErrorEnabled()) {
            Log.e(getName(), msgFormat(msg, o));
        }
    }

    default void error(String msg, Object o, Object oo) {
        if (isErrorEnabled()) {
            Log.e(getName(), msgFormat(msg, o, oo));
        }
    }

    default void error(String msg, Object... obj) {
        if (isErrorEnabled()) {
            Log.e(getName(), msgFormat(msg, obj));
        }
    }

    default void error(String msg, Throwable t) {
        if (isErrorEnabled()) {
            Log.e(getName(), msg, t);
        }
    }

    /**
     * MessageFormat treats single quotes as escapes and formats numbers by locale, so 1234 can
     * appear as 1,234.
     */
    static String msgFormat(final String pattern, final Object... params) {
        try {
            MessageFormat mf = new MessageFormat(pattern);
            return mf.format(params);
        } catch(Exception ex) {
            return pattern;
        }
    }
}
