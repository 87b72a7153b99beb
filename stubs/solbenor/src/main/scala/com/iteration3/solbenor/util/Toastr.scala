// Stand-in for the solbenor client framework's Toastr (com.iteration3.solbenor.util), written
// from its callers in workerapp. The toasts go to the console, where a host can pick them up.
package com.iteration3.solbenor.util

import scala.scalajs.js

object Toastr {

  def success(msg: String): Unit = js.Dynamic.global.console.log("toastr success: " + msg)

  def error(msg: String): Unit = js.Dynamic.global.console.log("toastr error: " + msg)
}
