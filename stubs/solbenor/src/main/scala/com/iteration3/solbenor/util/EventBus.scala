// Stand-in for the solbenor client framework's EventBus (com.iteration3.solbenor.util),
// written from its callers in workerapp.
package com.iteration3.solbenor.util

import scala.scalajs.js

/**
 * Named events, each with the handlers added by on, called in that order by emit.
 */
object EventBus {

  private val handlers = js.Dictionary[js.Array[js.Function]]()

  /** Calls each handler of the event with the payload, or with no argument when there is none. */
  def emit(event: String, payload: js.Any = js.undefined): Unit =
    handlers.get(event).foreach(_.toList.foreach { f =>
      if (js.isUndefined(payload)) f.call(js.undefined) else f.call(js.undefined, payload)
    })

  def on(event: String, f: js.Function): Unit =
    handlers.getOrElseUpdate(event, js.Array[js.Function]()).push(f)

  /** Removes every handler of the event. */
  def off(event: String): Unit =
    handlers -= event
}
