// Stand-in for the solbenor client framework's FromJs type class and its FromJsImplicits
// (com.iteration3.solbenor), written from its callers in workerapp.
package com.iteration3.solbenor

import scala.scalajs.js

/**
 * Reads a value from its JSON form. Covariant, so post(url)(input) finds the instance of the
 * output type it is expected to return.
 */
trait FromJs[+T] {
  def fromJs(json: js.Dynamic): T
}

/**
 * Imported by the writer backend; the instances it needs live in the companions of the types.
 */
object FromJsImplicits
