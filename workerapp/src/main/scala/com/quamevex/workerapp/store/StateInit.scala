/*
 * Exports a factory to JavaScript, under the global name StateInit, that returns a fresh default
 * State.
 */
package com.quamevex.workerapp.store

import scala.scalajs.js.annotation._

@JSExportTopLevel("StateInit")
object StateInit {
  @JSExport
  def init(): State = new State()
}
