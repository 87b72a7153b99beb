package com.quamevex.prismdomain

import com.iteration3.Smile
import com.iteration3.smile.Conf
import com.iteration3.smile.SmileModuleLifeCycle
import com.iteration3.smile.SmileModuleObject

trait PrismDomainTrait extends SmileModuleObject {

  val moduleName = "PrismDomain"

  /**
   * Lazy, so Conf is built on first access rather than during trait initialisation.
   */
  lazy val conf: Conf = Conf(moduleName)

  //The trick is to create Lifecycle hook to utilise the class reloading functionality .
  lazy val lifecycle: SmileModuleLifeCycle = Smile.grab[PrismDomainLifeCycle]
}

// You can extend the default lifecycle methods below
class PrismDomainLifeCycleTrait extends SmileModuleLifeCycle {

  /**
   * Order matters: queues start before onStart(), and onServerStart() runs last.
   */
  def start(): Unit = {
    if (Smile.isServerMode()) {
      startAllCommandQueues()
    }

    onStart()

    if (Smile.isServerMode()) {
      onServerStart()
    }

  }

  // Override below if you wish upon start / stop
  protected def onStart(): Unit = {

  }

  protected def onServerStart(): Unit = {

  }

  protected def onStop(): Unit = {

  }

  protected def onServerStop(): Unit = {

  }

  /**
   * Reverse of start(): server hooks run first and queues stop last.
   */
  def stop(): Unit = {

    if (Smile.isServerMode()) {
      onServerStop()
    }

    onStop()

    if (Smile.isServerMode()) {
      stopAllCommandQueues()
    }
  }

  def startAllCommandQueues(): Unit = {

  }

  def stopAllCommandQueues(): Unit = {

  }
}
