/*
 * Static helper that writes a message to Android's Log, splitting text longer than 4000 characters
 * into several entries so none is cut off. The short i, d, e and v methods check the public
 * isDebug switch and then hand the message, the fixed TAG and a level to show, which does the
 * splitting and picks the Log call for that level.
 */
package com.miriria.log;

import android.util.Log;

/**
 * 显示Log的工具类
 */
public class LogUtil {

    /**
     * show has branches for the first five levels only; ASSEERT reaches its default branch, so
     * nothing is written for it.
     */
    public enum Type {VERBOSE, DEBUG, INFO, WARN, ERROR, ASSEERT}

    private static final String TAG = "MyAndroid";

    /**
     * Read by each short wrapper before logging; show itself does not check it, so calling show
     * directly logs even when this is false.
     */
    public static boolean isDebug = true;

    /**
     * Logs nothing when msg is null or blank after trimming. Otherwise it walks the trimmed text
     * in 4000-character steps: for 9500 characters it writes 0 to 4000, then 4000 to 8000, then
     * the last 1500 from 8000, and stops once index reaches 12000. Each piece is trimmed again
     * before it is passed to Log with the given tag.
     */
    public static void show(String msg, String tag, Type type) {
        if (msg != null) {
            String sTag = msg.trim();
            // 长度太长(>4000个字符)的数据会被截断，需要分段输出
            int segmentSize = 4 * 1000;
            String segment = null;
            int index = 0;
            while (index < sTag.length()) {
                if (sTag.length() <= index + segmentSize) {
                    //剩余字符串不超过segmentSize,则直接取剩余部分
                    try {
                        segment = sTag.substring(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        segment = sTag.substring(index, index + segmentSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                index += segmentSize;
                // type must not be null, since a switch on a null enum throws
                // NullPointerException.
                switch (type) {
                    case VERBOSE:
                        if (segment != null) {
                            Log.v(tag, segment.trim());
                        }
                        break;
                    case DEBUG:
                        if (segment != null) {
                            Log.d(tag, segment.trim());
                        }
                        break;
                    case INFO:
                        if (segment != null) {
                            Log.i(tag, segment.trim());
                        }
                        break;
                    case WARN:
                        if (segment != null) {
                            Log.w(tag, segment.trim());
                        }
                        break;
                    case ERROR:
                        if (segment != null) {
                            Log.e(tag, segment.trim());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Throwing here also blocks creation through reflection, so the class is used only through its
     * static members.
     */
    private LogUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug) {
            show(msg, TAG, Type.INFO);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            show(msg, TAG, Type.DEBUG);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            show(msg, TAG, Type.ERROR);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            show(msg, TAG, Type.VERBOSE);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            show(msg, TAG, Type.INFO);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            show(msg, TAG, Type.DEBUG);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            show(msg, TAG, Type.ERROR);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            show(msg, TAG, Type.VERBOSE);
        }
    }
}
