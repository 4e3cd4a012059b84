package com.zaldenor.projection.screen.ad;

/**
 * 广告关闭事件
 */
public class AdCloseEvent {
}
