/*
 * Declares an abstract flowName, which TaskRowExtn overrides lazily from fqFlowName.
 */
package com.quamevex.prismmongo.task

trait TaskRowExtnTrait {
    val flowName: String
}
