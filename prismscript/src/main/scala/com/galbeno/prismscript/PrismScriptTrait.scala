/*
 * Sets the module's name, a lazily built configuration and a lazily fetched lifecycle, whose start
 * and stop wrap server-only hooks around general hooks.
 */
package com.galbeno.prismscript

import com.iteration3.Smile
import com.iteration3.smile.{Conf, _}

trait PrismScriptTrait extends SmileModuleObject {
  val moduleName = "PrismScript"
  lazy val conf = Conf(moduleName)
  lazy val lifecycle: SmileModuleLifeCycle = Smile.grab[PrismScriptLifeCycle]
}

class PrismScriptLifeCycleTrait extends SmileModuleLifeCycle {
  def start() = {
    onStart()
    if (Smile.isServerMode) {
      onServerStart()
    }
  }

  /**
   * Stop runs the hooks in reverse order from start, with the server hook first and the general
   * hook last.
   */
  def stop() = {
    if (Smile.isServerMode) {
      onServerStop()
    }
    onStop()
  }

  protected def onStart() = {}

  protected def onServerStart() = {}

  protected def onStop() = {}

  protected def onServerStop() = {}
}
