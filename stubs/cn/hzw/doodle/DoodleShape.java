/*
 * Stand-in for Doodle's DoodleShape (library not served): only free-hand strokes.
 */
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE
}
