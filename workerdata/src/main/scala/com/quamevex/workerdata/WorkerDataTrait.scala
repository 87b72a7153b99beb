/*
 * Defines the WorkerData module: its name, a lazily built configuration and lifecycle, and a
 * lifecycle where start runs onStart and then, in server mode only, onServerStart.
 */
package com.quamevex.workerdata

import com.iteration3._
import com.iteration3.smile._

trait WorkerDataTrait extends SmileModuleObject {
  val moduleName = "WorkerData"
  lazy val conf = Conf(moduleName)
  lazy val lifecycle = Smile.grab[WorkerDataLifeCycle]()
}

class WorkerDataLifeCycleTrait extends SmileModuleLifeCycle {
  def start() = {
    onStart()
    if (Smile.isServerMode) onServerStart()
  }
  /**
   * Stop undoes start in reverse order: the server hook first, then the general onStop.
   */
  def stop() = {
    if (Smile.isServerMode) onServerStop()
    onStop()
  }

  protected def onStart() = {}
  protected def onServerStart() = {}
  protected def onStop() = {}
  protected def onServerStop() = {}
}
