/*
 * Wires the module: the object trait names it, reads its configuration lazily under that name and
 * obtains its lifecycle from Smile. The lifecycle class runs the general hooks on every start and
 * stop, and the server hooks only in server mode.
 */
package com.quamevex.prismmongo

import com.iteration3.Smile
import com.iteration3.smile.Conf
import com.iteration3.smile.SmileModuleLifeCycle
import com.iteration3.smile.SmileModuleObject

trait PrismMongoTrait  extends SmileModuleObject {

    val moduleName: String = "PrismMongo"

    lazy val conf = Conf( moduleName )

    lazy val lifecycle: SmileModuleLifeCycle = Smile.grab[PrismMongoLifeCycle]

}
class PrismMongoLifeCycleTrait extends SmileModuleLifeCycle {

    def start(): Unit = {
        onStart()

        if ( Smile.isServerMode ) {
            onServerStart()
        }

    }

    /**
     * Stop reverses start's order, so server hooks run first on stop and last on start.
     */
    def stop(): Unit = {
        if ( Smile.isServerMode ) {
            onServerStop()
        }

        onStop()
    }

    /**
     * The hooks default to no-ops, so subclasses override only the ones they need.
     */
    protected def onStart(): Unit = {}
    protected def onServerStart(): Unit = {}
    protected def onStop(): Unit = {}
    protected def onServerStop(): Unit = {}

}
