/*
 * Defines the PrismData module, with its name, lazily built configuration and lifecycle, plus a
 * lifecycle base whose start and stop call overridable hooks in mirrored order.
 */
package com.quamevex.prism

import com.iteration3.Smile
import com.iteration3.smile._

trait PrismDataTrait extends SmileModuleObject {
  val moduleName: String = "PrismData"
  lazy val conf: Conf = Conf(moduleName)

  lazy val lifecycle: SmileModuleLifeCycle = Smile.grab[PrismDataLifeCycle]

}

// Server hooks run only when Smile is in server mode
class PrismDataLifeCycleTrait extends SmileModuleLifeCycle {
  def start(): Unit = {
    onStart()
    if (Smile.isServerMode) onServerStart()
  }

  /**
   * Stop reverses the order used by start, so server teardown runs before the general teardown.
   */
  def stop(): Unit = {
    if (Smile.isServerMode) onServerStop()
    onStop()
  }

  protected def onStart(): Unit = {}

  protected def onServerStart(): Unit = {}

  protected def onStop(): Unit = {}

  protected def onServerStop(): Unit = {}
}
