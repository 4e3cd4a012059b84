/*
 * Holds an id and a page URL; toString prints only the URL.
 */
package com.zaldenor.projection.screen.loginAndVip.model

class PolicyInfoObjModel {
    var id = 0
    var pageUrl: String = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
