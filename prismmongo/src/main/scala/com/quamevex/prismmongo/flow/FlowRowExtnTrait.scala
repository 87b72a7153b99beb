/*
 * Declares the derived flow name that flow rows must provide.
 */
package com.quamevex.prismmongo.flow

trait FlowRowExtnTrait {
  val flowName:String
}
