package com.quamevex.prismdomain

/**
 * Module life cycle that runs the command queues in server mode
 */
class PrismDomainLifeCycle extends PrismDomainLifeCycleTrait {

  // Override below if you wish upon server start / stop
  override def onServerStart() = {
    // Runs only in server mode, after start() has already run startAllCommandQueues().
    startAllCommandQueues()
  }

  override def onServerStop() = {
    stopAllCommandQueues()
  }
}
