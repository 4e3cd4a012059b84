/*
 * Stand-in for Doodle's DoodlePen (library not served).
 */
package cn.hzw.doodle;

public enum DoodlePen {
    BRUSH, ERASER
}
