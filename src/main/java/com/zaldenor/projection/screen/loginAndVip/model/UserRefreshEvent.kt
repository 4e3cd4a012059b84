/*
 * Empty class with no members, so an instance carries only its type.
 */
package com.zaldenor.projection.screen.loginAndVip.model

class UserRefreshEvent {
}
