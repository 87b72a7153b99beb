// Stand-in for the solbenor client framework's ToJs type class and its ToJsImplicits
// (com.iteration3.solbenor), written from its callers in workerapp.
package com.iteration3.solbenor

import scala.scalajs.js

/**
 * Turns a value into its JSON form. A single abstract method, so a lambda can be an instance.
 */
trait ToJs[T] {
  def toJs(t: T): js.Dynamic
}

/**
 * Imported by the writer backend; the instances it needs live in the companions of the types.
 */
object ToJsImplicits
