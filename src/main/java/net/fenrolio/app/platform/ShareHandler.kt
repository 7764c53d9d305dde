/*
 * Platform share and browser actions; AboutScreen opens its fixed links through openUrlInBrowser.
 */
package net.fenrolio.app.platform

interface ShareHandler {
    fun openUrlInBrowser(url: String)

    fun share()
}
