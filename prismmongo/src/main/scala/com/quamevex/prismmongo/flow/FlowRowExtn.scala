package com.quamevex.prismmongo.flow

/**
 * Trailing "::" is dropped by split, so "a::b::" gives "b". A name made only of "::" throws on
 * last.
 */
trait FlowRowExtn extends FlowRowExtnTrait { self: FlowRow =>
  // last "::"-separated segment of the fully qualified flow name
  override lazy val flowName:String = fqFlowName.split("::").last
}
