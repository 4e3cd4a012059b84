/*
 * Stand-in for Doodle's IDoodle (library not served): the drawing surface handed to listeners.
 */
package cn.hzw.doodle.core;

public interface IDoodle {
    float getSize();
}
